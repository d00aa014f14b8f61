/*
 * Toggles music when the game-over screen's sound button is clicked. It swaps the button image,
 * sets the music volume to 0.8 or 0, stores the matching "Sound" preference and flushes it, then
 * flips screen.soundOn.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talrarel.circlerun.Assets;
import com.talrarel.circlerun.AudioManager;

final class SoundToggleListener extends ClickListener {
    final GameOverScreen screen;
    final Preferences prefs;

    SoundToggleListener(GameOverScreen screen, Preferences prefs) {
        this.screen = screen;
        this.prefs = prefs;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.getType() == Type.touchUp) {
            // The branch reads the old soundOn value, so the flip must come after it.
            if (this.screen.soundOn) {
                this.screen.soundButton.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.getTexture(Assets.soundOffTexture))));
                AudioManager.setMusicVolume(0.0f);
                this.prefs.putBoolean("Sound", false);
            } else {
                this.screen.soundButton.setDrawable(new TextureRegionDrawable(new TextureRegion(Assets.getTexture(Assets.soundOnTexture))));
                AudioManager.setMusicVolume(0.8f);
                this.prefs.putBoolean("Sound", true);
            }
            // Writing the change to storage lets the next GameOverScreen read the same setting.
            this.prefs.flush();
            // Kept in step with the button image and the stored preference.
            this.screen.soundOn = !this.screen.soundOn;
        }
    }
}
