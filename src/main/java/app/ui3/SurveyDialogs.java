/*
 * Shows confirmation dialogs and status toasts for survey and messaging actions, backed by a
 * MessagingController. Each show…Dialog method first runs validate, which checks authentication
 * and then form state, and shows a toast if either fails. Only when both checks pass is an
 * AlertDialog built. Its positive button calls a controller close method, maps the returned
 * SessionState to a toast and dismisses the dialog; its negative button only dismisses.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import messaging.MessagingController;
import messaging.SessionState;

import co.uk.Nationwide.Mobile.R;

public class SurveyDialogs {

  public MessagingController controller;

  public SurveyDialogs(MessagingController controller) {
    this.controller = controller;
  }

  /**
   * Themed title view padded on the top and both sides but not below. The padding comes from the
   * dialogPadding dimension in pixels, cut to a whole number.
   */
  public static TextView createTitleView(Context context, @StringRes int titleRes) {
    final TextView titleView =
        new TextView(new ContextThemeWrapper(context, R.style.titleViewTheme), null, 0);
    final int dialogPadding = (int) context.getResources().getDimension(R.dimen.dialogPadding);
    titleView.setPadding(dialogPadding, dialogPadding, dialogPadding, 0);
    titleView.setText(titleRes);
    return titleView;
  }

  /**
   * Returns true when the caller should stop. A failed authentication check shows the no-network
   * toast, and a failed resendForm shows the session-expiry toast. The checks run in that order,
   * so resendForm is called only after authentication passes.
   */
  public final boolean validate(String uuid, Context context) {
    if (!controller.engagementManager.checkAuthentication(uuid)) {
      showNoNetworkToast(context);
      return true;
    }
    if (!controller.conversationsManager.resendForm(uuid)) {
      showNotActiveToast(context);
      return true;
    }
    return false;
  }

  /**
   * Shows any status toast returned by closeDialog, then dismisses the dialog whatever the status.
   */
  public final void handleSubmitResult(
      String tag, String uuid, Context context, DialogInterface dialogInterface, int i) {
    showStatusMessage(context, controller.closeDialog(tag, uuid));
    dialogInterface.dismiss();
  }

  /**
   * Same flow as handleSubmitResult, but through closeUrgentDialog.
   */
  public final void handleUpdateResult(
      String tag, String uuid, Context context, DialogInterface dialogInterface, int i) {
    showStatusMessage(context, controller.closeUrgentDialog(tag, uuid));
    dialogInterface.dismiss();
  }

  /**
   * closeDialogForBrand takes only the tag, with no id.
   */
  public final void handleResult(
      String tag, Context context, DialogInterface dialogInterface, int i) {
    showStatusMessage(context, controller.closeDialogForBrand(tag));
    dialogInterface.dismiss();
  }

  public final void showPostSurveyToast(Context context) {
    Toast.makeText(
            context,
            R.string.postSurveyQues,
            Toast.LENGTH_LONG)
        .show();
  }

  public final void showNotActiveToast(Context context) {
    Toast.makeText(context, R.string.sessionExpiryMessage, Toast.LENGTH_LONG)
        .show();
  }

  /**
   * url is passed as the tag argument of closeDialog when the user confirms.
   */
  public void showConfirmDialog(Context context, String url, String uuid) {
    if (validate(uuid, context)) {
      return;
    }
    new AlertDialog.Builder(context, R.style.alertDialogTheme)
        .setCustomTitle(createTitleView(context, R.string.confirmSubmitTitle))
        .setMessage(R.string.confirmSubmitMessage)
        .setPositiveButton(
            R.string.copyString,
            (dialogInterface, i) ->
                handleSubmitResult(url, uuid, context, dialogInterface, i))
        .setNegativeButton(
            R.string.cancelWord,
            (dialogInterface, i) -> dialogInterface.dismiss())
        .show();
  }

  /**
   * Same as showConfirmDialog, but with the urgent title and message and closeUrgentDialog.
   */
  public void showAlternateDialog(Context context, String idx, String uuid) {
    if (validate(uuid, context)) {
      return;
    }
    new AlertDialog.Builder(context, R.style.alertDialogTheme)
        .setCustomTitle(createTitleView(context, R.string.urgentPopUpTitle))
        .setMessage(R.string.urgentPopUpMsg)
        .setPositiveButton(
            R.string.copyString,
            (dialogInterface, i) ->
                handleUpdateResult(idx, uuid, context, dialogInterface, i))
        .setNegativeButton(
            R.string.cancelWord,
            (dialogInterface, i) -> dialogInterface.dismiss())
        .show();
  }

  public final void showNoNetworkToast(Context context) {
    Toast.makeText(context, R.string.networkErrorMessage, Toast.LENGTH_LONG)
        .show();
  }

  public final void showStatusMessage(Context context, SessionState error) {
    // A null state shows nothing, and states not listed in the switch are ignored.
    if (error == null) {
      return;
    }
    switch (error) {
      case NO_NETWORK:
        showNoNetworkToast(context);
        break;
      case NOT_ACTIVE:
        showNotActiveToast(context);
        break;
      case POST_SURVEY_IN_PROGRESS:
        showPostSurveyToast(context);
        break;
    }
  }

  public void showSubmitDialog(Context context, String tag) {
    // The tag also serves as the id for both checks in validate.
    if (validate(tag, context)) {
      return;
    }
    new AlertDialog.Builder(context, R.style.alertDialogTheme)
        .setCustomTitle(createTitleView(context, R.string.popUpTitle2))
        .setTitle(R.string.popUpTitle2)
        .setMessage(R.string.popUpMsg)
        .setPositiveButton(
            R.string.okWord,
            (dialogInterface, i) -> handleResult(tag, context, dialogInterface, i))
        .setNegativeButton(
            R.string.cancelWord,
            (dialogInterface, i) -> dialogInterface.dismiss())
        .show();
  }
}
