/*
 * Small view contract for showing, hiding, showing a message and click handling. EmptyView
 * implements every method as a no-op and can stand in where no real view exists.
 */
package app.ui3;

import android.view.View;

public interface SurveyView {

  void show();

  void hide();

  void showMessage(int i, String j);

  void setOnClickListener(View.OnClickListener onClickListener);

  class EmptyView implements SurveyView {

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void showMessage(int i, String j) {}

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {}
  }
}
