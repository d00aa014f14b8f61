package com.talrarel.circlerun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talrarel.circlerun.CircleRunGame;

/**
 * On touch-up, hands off to CircleRunGame.adController.rateApp(). Nothing on the screen changes.
 */
final class ScoreButtonListener extends ClickListener {
    final GameOverScreen screen;

    ScoreButtonListener(GameOverScreen screen2) {
        this.screen = screen2;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.getType() == Type.touchUp) {
            CircleRunGame.adController.rateApp();
        }
    }
}
