package renrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renrivan.consts.GameConsts;
import renrivan.scenes.MainScene;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void startReachesTheTable() {
		Game game = Game.start();
		assertTrue(game.scene() instanceof MainScene);
		System.out.println(game.texts());
	}
}
