package renrivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start here: MainActivity in its host (Robolectric) with the device stand-in. It runs
 * frames until the table shows, then plays each step given ("X,Y" taps that screen pixel, "back"
 * presses the back key, any other word presses the dialog button showing it) and prints, after
 * each, the current scene, the texts it shows and any dialog. When the app restarts itself, the
 * new MainActivity is started and played on.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		System.setProperty("play.steps", String.join(" ", args));
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() {
		Game game = Game.start();
		show("start", game);
		for (String step : System.getProperty("play.steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) continue;
			if (step.equals("back")) {
				game.device.key(KeyEvent.KEYCODE_BACK);
			} else if (step.matches("\\d+(\\.\\d+)?,\\d+(\\.\\d+)?")) {
				String[] xy = step.split(",");
				game.device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else {
				Game.press(step);
			}
			game.device.run(1500);
			show(step, game);
			Intent restart = shadowOf(game.activity).getNextStartedActivity();
			if (game.activity.isFinishing() && restart != null) {
				game = Game.start(restart);
				show("(the app restarts)", game);
			}
		}
	}

	private static void show(String step, Game game) {
		String scene = game.scene() == null ? "-" : game.scene().getClass().getSimpleName();
		System.out.println("> " + step + "\n  scene: " + scene + (game.activity.isFinishing() ? " (finished)" : "")
				+ "\n  texts: " + String.join(" | ", game.texts()));
		AlertDialog dialog = Game.dialog();
		if (dialog != null) {
			String buttons = "";
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				if (button != null && button.getText().length() > 0) buttons += " [" + button.getText() + "]";
			}
			System.out.println("  dialog: " + Game.message() + buttons);
		}
	}
}
