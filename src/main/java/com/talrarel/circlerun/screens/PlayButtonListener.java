/*
 * Click handler for the game-over screen's play button that starts a new round by switching the
 * game to a freshly built GameScreen.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talrarel.circlerun.CircleRunGame;

final class PlayButtonListener extends ClickListener {
    final GameOverScreen screen;

    PlayButtonListener(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only a click delivered through a touchUp event starts the game.
        if (event.getType() == Type.touchUp) {
            CircleRunGame.switchScreen(new GameScreen());
        }
    }
}
