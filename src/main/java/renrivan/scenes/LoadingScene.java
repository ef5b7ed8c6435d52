package renrivan.scenes;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.materials.GLMaterial;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLSpriteBackground;
import android.glblocks.world.objects.GLWorld;

import game.loaders.LibsLoader;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;
import renrivan.controllers.MainController;
import renrivan.controllers.ModeController;
import renrivan.controllers.OptionsController;
import renrivan.controllers.TextController;

public class LoadingScene extends GLViewScene {

	@Override
	public void create(final GL10 gl) {

		GLWorld world = getWorld();

		GLCamera cam = world.getCamera();

		// Must run before MainScene or StatsScene is first used, because their static sizes are
		// computed from W and H when those classes initialize.
		GameConsts.W = world.getScreenWidth();
		GameConsts.H = world.getScreenHeight();

		// CONTROLS
		GameConsts.CONFIGS = new OptionsController(getActivity());
		// Later scenes reach these controllers only through GameConsts, so they must be built here
		// before any fade.
		GameConsts.DATA = new MainController(getActivity());
		GameConsts.MODE = new ModeController(getActivity());
		GameConsts.TEXTS = new TextController(GameConsts.BASE_FILE_TEXTS, getActivity());

		// LIBRARIES
		GLMaterialLibrary mats = world.getContextData().getMatLib(0);

		GLObject base = world.getBaseObject();

		cam.setZoom(500.0f);

		GLSpriteBackground back = new GLSpriteBackground(base, 0.0f, 0.0f);
		back.getMaterial().setTexture(getContextData().getMatLib(0).get("backlogo").getTexture());
		// The color values keep green at full strength and dim red and blue to a quarter.
		back.getMaterial().setColor(0.25f, 1.0f, 0.25f);
		back.setSize(1.5f);

		GLSprite icon = new GLSprite(base, 0.0f, 90.0f);
		icon.setMaterial(mats.get("icon"));
		icon.setSize(250.0f);

		GLSprite loader = new GLSprite(base, 0.0f, -50.0f) {
			@Override
			public void newProgress(GL10 gl, Times times) {
				super.newProgress(gl, times);

				// The loader turns by half of each frame's elapsed progress, so its spin speed
				// follows elapsed time rather than frame rate.
				rotate(times.progressed() * 0.5f);
			}
		};
		loader.setMaterial(mats.get("loading"));
		loader.getMaterial().setBlendMode(GLMaterial.BLEND_ADD);
		loader.getMaterial().setAlpha(0.8f);
		loader.setSize(50.0f);

		GLSprite companyLogo = new GLSprite(base, 0.0f, -160f);
		companyLogo.setMaterial(mats.get("company_logo"));
		companyLogo.getMaterial().setAlpha(1.0f);
		companyLogo.setSizes(100.0f, 100.0f);

		GLSprite copyright = new GLSprite(base, 0.0f, -240.0f);
		copyright.setMaterial(mats.get("copyright"));
		copyright.getMaterial().setBlendMode(GLMaterial.BLEND_ADD);
		copyright.getMaterial().setAlpha(0.8f);
		copyright.setSizes(204.8f, 12.8f);

		GLFontLibrary fnts = world.getContextData().getFontLib(0);

		// The text sits 1% of screen height in from both axes and is 2.5% of height tall; for H =
		// 800 that is an offset of 8 and a size of 20.
		GLScreenText versionText = new GLScreenText(base, GameConsts.H * 0.01f, GameConsts.H
				* 0.01f);
		versionText.setText("1.0.1.1");
		versionText.setFont(fnts.get("font_handwrite"));
		versionText.setSize(GameConsts.H * 0.025f);
		versionText.setColor(1.0f, 1.0f, 1.0f, 0.5f);

		new GLEvent(base) {
			
			private boolean started;
			private float timer;

			@Override
			public void events(GL10 gl, Times times) {
				
				// Time builds up on every event tick, including ticks after loading has started.
				timer += times.progressed();

				if (timer < GameConsts.LOADING_TIME)
					return;

				// Without the started flag, each tick past LOADING_TIME would reload the libraries
				// and request another fade.
				if (started)
					return;
				started = true;

				// Loading runs inside this event callback, so it finishes before the fade is
				// requested.
				LibsLoader.loadAllLibs(LoadingScene.this.getActivity(),
						LoadingScene.this.getActivity().getContextData());

				// The scene change is posted to the activity's UI thread instead of being made
				// from the event callback.
				LoadingScene.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingScene.this.getActivity().fadeToScene(GameConsts.FADE_INTERVAL, MainScene.class);
					}

				});

			}
		};

	}

}
