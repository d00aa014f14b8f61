package com.talrarel.circlerun.screens;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ConnectResetAction extends Action {
    final ConnectButtonListener parent;

    ConnectResetAction(ConnectButtonListener parent2) {
        this.parent = parent2;
    }

    /**
     * Returns true so the action completes after clearing the flag once.
     */
    @Override
    public boolean act(float delta) {
        this.parent.screen.connectionError = false;
        return true;
    }
}
