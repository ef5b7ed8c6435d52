package renrivan.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialogs and the app restart that the scenes ask for.
 */
public class Android {

	/**
	 * Told which button of a question was chosen: true for yes, false for no.
	 */
	public static abstract class DialogEvent {
		public abstract void execute(boolean positive);
	}

	//mostrar uma pergunta com sim e nao
	public static void showQuestionMessage(Context context, String text, String yes, String no,
			final DialogEvent event) {
		new AlertDialog.Builder(context)
				.setMessage(text)
				.setCancelable(false)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.execute(true);
					}
				})
				.setNegativeButton(no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.execute(false);
					}
				})
				.show();
	}

	//mostrar uma mensagem com um botao
	public static void showInfoMessage(Context context, String text, String ok) {
		new AlertDialog.Builder(context)
				.setMessage(text)
				.setPositiveButton(ok, null)
				.show();
	}

	//reiniciar a aplicacao a partir da actividade de arranque
	public static void restart(Activity activity) {
		Intent intent = activity.getPackageManager()
				.getLaunchIntentForPackage(activity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

}
