/*
 * Passes a touch-up on the game-over screen's rate button straight to the shared ad controller,
 * which is DesktopAdController on desktop and the recording Services in the tests.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talrarel.circlerun.CircleRunGame;

/**
 * On touch-up, hands off to CircleRunGame.adController.rateApp(). Nothing on the screen changes.
 */
final class RateButtonListener extends ClickListener {
    final GameOverScreen screen;

    RateButtonListener(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.getType() == Type.touchUp) {
            CircleRunGame.adController.rateApp();
        }
    }
}
