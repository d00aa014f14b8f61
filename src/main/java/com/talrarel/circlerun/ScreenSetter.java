/*
 * A Runnable for postRunnable that sets the given screen on the running game from the render
 * thread.
 */
package com.talrarel.circlerun;

import com.badlogic.gdx.Screen;

final class ScreenSetter
  implements Runnable
{
  final Screen screen;
  
  ScreenSetter(Screen screen)
  {
    this.screen = screen;
  }
  
  public final void run()
  {
    CircleRunGame.getInstance().setScreen(this.screen);
  }
}
