/*
 * Shows a centered logo while assets load, then hands off to the game-over screen. The first frame
 * only draws the logo and sets loadingAssets. The next frame calls Assets.load and creates Fonts
 * if none exist, then sets assetsReady. Later frames poll Assets.update until it reports
 * completion, then post one SplashTask. The logo texture and batch live from show to hide.
 */
package com.talrarel.circlerun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrarel.circlerun.Assets;
import com.talrarel.circlerun.CircleRunGame;
import com.talrarel.circlerun.Fonts;

public final class SplashScreen extends ScreenAdapter {
    boolean loadingAssets = false;
    boolean assetsReady = false;
    private Sprite logoSprite;
    private Texture logoTexture;
    private SpriteBatch batch;
    boolean firstFrame = true;
    boolean transitionStarted = false;

    @Override
    public void show() {
        logoTexture = new Texture(Gdx.files.internal("logo.png"));
        logoSprite = new Sprite(logoTexture);
        logoSprite.setPosition((Gdx.graphics.getWidth() - logoSprite.getWidth()) / 2f,
                (Gdx.graphics.getHeight() - logoSprite.getHeight()) / 2f);
        batch = new SpriteBatch();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Assets.getProgress();
        batch.begin();
        logoSprite.draw(batch);
        batch.end();
        if (loadingAssets) {
            Assets.load();
            // Fonts are created only when absent, so an existing instance on the game object is
            // reused.
            if (CircleRunGame.getInstance().fonts == null) {
                CircleRunGame.getInstance().fonts = new Fonts();
            }
            loadingAssets = false;
            assetsReady = true;
        }
        // Short-circuiting means Assets.update is polled only after load has run.
        // transitionStarted stops the task from being posted again while it is pending.
        if (assetsReady && Assets.update() && !transitionStarted) {
            transitionStarted = true;
            // postRunnable runs the task on the render thread after this frame, so the screen
            // switch does not happen inside this render call.
            Gdx.app.postRunnable(new SplashTask(this));
        }
        // Loading starts on the next frame so the logo is drawn first
        if (firstFrame) {
            loadingAssets = true;
            firstFrame = false;
        }
    }

    @Override
    public void hide() {
        // Only the batch and logo texture created in show() are owned here.
        batch.dispose();
        logoTexture.dispose();
    }

    @Override
    public String toString() {
        return "";
    }
}
