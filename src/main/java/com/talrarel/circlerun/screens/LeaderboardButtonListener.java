/*
 * Handles taps on the game-over screen's leaderboard button. Online, it signs in if needed and
 * then opens the leaderboard. Offline, it sets the screen's connectionError flag and queues an
 * action on the button that later resets that flag. The screen reads the flag to show its message,
 * so the listener and the delayed action share that one field.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talrarel.circlerun.CircleRunGame;

/**
 * Opens the leaderboard when online. Otherwise it shows "No connection!" briefly.
 */
final class LeaderboardButtonListener extends ClickListener {
    /**
     * Owns the connectionError flag and the leaderboard button; ConnectResetAction is given this
     * listener, not the screen.
     */
    final GameOverScreen screen;

    LeaderboardButtonListener(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Acts only on touch-up; any other event type that reaches clicked() does nothing.
        if (event.getType() == Type.touchUp) {
            if (CircleRunGame.platformServices.isNetworkAvailable()) {
                // Clears any error still showing from an earlier offline tap.
                this.screen.connectionError = false;
                if (!CircleRunGame.platformServices.isSignedIn()) {
                    CircleRunGame.platformServices.signIn();
                }
                // Checked again after signIn(). If not signed in by now, this tap shows nothing.
                if (CircleRunGame.platformServices.isSignedIn()) {
                    CircleRunGame.platformServices.showLeaderboard();
                }
                return;
            }
            // Show the error message until the delayed action clears it
            this.screen.connectionError = true;
            // ConnectResetAction runs as part of this action and clears the flag, ending the
            // message.
            this.screen.leaderboardButton.addAction(Actions.sequence(Actions.show(), new ConnectResetAction(this)));
        }
    }
}
