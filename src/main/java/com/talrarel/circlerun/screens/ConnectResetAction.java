/*
 * A scene2d action that clears the game-over screen's connectionError flag, hiding its "No
 * connection!" text, and finishes on its first act call.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ConnectResetAction extends Action {
    final LeaderboardButtonListener parent;

    ConnectResetAction(LeaderboardButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean act(float delta) {
        this.parent.screen.connectionError = false;
        return true;
    }
}
