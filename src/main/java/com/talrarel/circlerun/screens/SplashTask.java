/*
 * Runnable posted by SplashScreen after assets finish loading; it starts the music and opens the
 * game-over screen without the new-best message.
 */
package com.talrarel.circlerun.screens;

import com.talrarel.circlerun.AudioManager;
import com.talrarel.circlerun.CircleRunGame;

final class SplashTask implements Runnable {
    final SplashScreen screen;

    SplashTask(SplashScreen screen) {
        this.screen = screen;
    }

    public void run() {
        AudioManager.playMusic();
        CircleRunGame.switchScreen(new GameOverScreen(false));
    }
}
