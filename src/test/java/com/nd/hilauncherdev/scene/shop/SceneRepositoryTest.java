/*
 * Tests SceneRepository's lists and SceneListLoader against a local server. The first test takes
 * an online scene through a completed download, turns it into a local scene and marks it current.
 * The second loads a page of the shop's list from the server at launcher.server, then checks the
 * callbacks and the online scene they leave in the repository. SceneRepository is reached through
 * getInstance, so what one step adds is seen by the later steps.
 */
package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.nd.hilauncherdev.scene.server.SceneStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene shop's lists: an online scene, once downloaded, joins the local scenes. */
@RunWith(RobolectricTestRunner.class)
public class SceneRepositoryTest {

	@Test
	public void aDownloadedOnlineSceneBecomesLocalAndCanBeMarkedCurrent() {
		SceneRepository repository = SceneRepository.getInstance();
		repository.addOnlineScene("42", "zip", "Beach", "thumb", SceneFileType.APT, null);
		repository.setState("42", DownloadState.COMPLETED);
		// Setting COMPLETED brings progress to 100, but the scene is still not available until it
		// is converted to a local scene.
		assertEquals(100, repository.getOnlineScene("42").progress);
		assertFalse(repository.isSceneAvailable("42"));

		// Conversion makes the scene available and sets the online entry's state back to READY.
		repository.convertToLocalScene("42", "42", "/scenes/beach");
		assertTrue(repository.isSceneAvailable("42"));
		assertEquals(DownloadState.READY, repository.getOnlineScene("42").state);

		repository.markCurrent("42");
		SceneInfo local = null;
		// getLocalScenes gives a raw list, so each item is cast. If no item has id "42", local
		// stays null and the assertion after the loop throws.
		for (Object o : repository.getLocalScenes())
			if ("42".equals(((SceneInfo) o).sceneId))
				local = (SceneInfo) o;
		assertTrue(local.current);
		assertEquals(SceneSourceType.LOCAL, local.sourceType);
		// The local thumbnail path is the scene's folder plus res/drawable/thumbnail.b.
		assertEquals("/scenes/beach/res/drawable/thumbnail.b", local.thumbUrl);
	}

	@Test
	public void listsTheShopsScenesFromItsServer() throws Exception {
		SceneStandInServer server = new SceneStandInServer(Arrays.asList(new SceneStandInServer.Scene("beach", "11", "Beach")));
		System.setProperty("launcher.server", server.start());
		final List<String> added = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		try {
			// Both the finished and the failed callback count down the latch, so a failed load
			// ends the wait early and is caught by the check on added rather than by the timeout.
			SceneListLoader.getInstance().loadPage(new SceneListCallback() {
				public void onLoadStart() {
				}

				public void onSceneAdded(String sceneId) {
					added.add(sceneId);
				}

				public void onLoadFinished() {
					done.countDown();
				}

				public void onLoadFailed() {
					done.countDown();
				}
			});
			// Waits up to 20 seconds for either callback.
			assertTrue(done.await(20, TimeUnit.SECONDS));
		} finally {
			System.clearProperty("launcher.server");
			server.stop();
		}
		assertEquals(Arrays.asList("beach"), added);
		SceneInfo beach = SceneRepository.getInstance().getOnlineScene("beach");
		assertEquals("Beach", beach.name);
		assertEquals("11", beach.resId);
		// The thumbnail address ends with the scene's resId, 11.
		assertTrue(beach.thumbUrl.endsWith("/img/thumb/11.png"));
	}
}
