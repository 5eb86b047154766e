/*
 * Tests SceneModel against the scene database: holes saved for a scene come back as SceneHole
 * rows, and removing a screen deletes only that screen's rows. It also saves a scene from a
 * folder, then lists, applies and deletes it through SceneManager. A @Before step clears
 * SceneManager's singleton by reflection, so each test's manager is built on that test's
 * application.
 */
package com.nd.hilauncherdev.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.nd.hilauncherdev.scene.database.SceneDatabase;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A scene's holes are stored in the scene database and dropped per screen. */
@RunWith(RobolectricTestRunner.class)
public class SceneModelTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** SceneManager keeps the first context it is given; each test gets its own application. */
	@Before
	public void forgetSceneManager() throws Exception {
		// Sets the private static instance field to null. Without this, getInstance would return a
		// manager that still holds an earlier test's context.
		java.lang.reflect.Field instance = SceneManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Scans the raw list linearly for a SceneModel with the given sceneId; an empty list gives
	 * false.
	 */
	private static boolean listed(List scenes, String sceneId) {
		for (Object scene : scenes)
			if (sceneId.equals(((SceneModel) scene).sceneId))
				return true;
		return false;
	}

	private static CellHole hole(int x, int y, int screen, int rotation, boolean locked) {
		CellHole hole = new CellHole(x, y, screen);
		hole.rotation = rotation;
		hole.locked = locked;
		return hole;
	}

	/**
	 * Reads a scene's hole rows ordered by screen, then by x, and joins each row as
	 * screen,x,y,start_point,is_lock followed by a semicolon. For example, the hole at (10,20) on
	 * screen 0 with rotation 2 and locked comes out as "0,10,20,2,1;".
	 */
	private String rows(String sceneId) {
		SceneDatabase db = new SceneDatabase(context);
		Cursor c = db.query("select screen, x, y, start_point, is_lock from SceneHole where scene_id=? order by screen, x", new String[] { sceneId });
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext())
			sb.append(c.getInt(0)).append(',').append(c.getInt(1)).append(',').append(c.getInt(2)).append(',').append(c.getInt(3)).append(',').append(c.getInt(4)).append(';');
		c.close();
		db.close();
		return sb.toString();
	}

	@Test
	public void savesHolesAndRemovesAScreensHoles() {
		SceneModel scene = new SceneModel(context);
		// The id contains an apostrophe. rows binds it as a query argument, so the stored id must
		// equal it exactly for the rows to be found.
		scene.sceneId = "it's";
		scene.addHole(hole(10, 20, 0, 2, true));
		scene.addHole(hole(30, 40, 1, 0, false));
		assertTrue(scene.saveHoles());
		assertEquals("0,10,20,2,1;1,30,40,0,0;", rows("it's"));

		// The argument here is a screen number: screen 0's row is deleted in the database, and
		// screen 1's hole stays both in the database and in the model.
		scene.removeHole(0);
		assertEquals("1,30,40,0,0;", rows("it's"));
		assertEquals(1, scene.getHolesForScreen(1).size());
	}

	@Test
	public void listsAppliesAndDeletesAStoredScene() throws Exception {
		// Reports external storage as mounted for the rest of this test, before the scene is saved
		// and listed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = folder.newFolder("beach");
		new File(dir, "scene.xml").createNewFile();
		SceneModel scene = new SceneModel(context);
		scene.sceneId = "beach";
		scene.name = "Beach";
		scene.path = dir.getAbsolutePath();
		assertTrue(scene.save());

		SceneManager manager = SceneManager.getInstance(context);
		assertTrue(listed(manager.getLocalScenes(), "beach"));
		// a scene needs its cushions file too; an unknown one does not exist
		assertEquals(SceneStatus.ERROR_SCENE_INVALID, manager.applyScene("beach"));
		assertEquals(SceneStatus.ERROR_SCENE_NOT_EXITS, manager.applyScene("nowhere"));

		// Deleting removes the scene's folder on disk as well as its entry in the local list.
		assertTrue(manager.deleteScene("beach"));
		assertFalse(dir.exists());
		assertFalse(listed(manager.getLocalScenes(), "beach"));
	}
}
