/*
 * Drives one review post from start to finish. ReleaseActivity is built for attraction 8, and a
 * send with no text must be refused without adding anything on StubServer. A picture is then
 * returned through the gallery result and text is entered. The send must end with a success toast,
 * a finishing activity and the picture's bytes among StubServer's uploads. EvaluationActivity for
 * the same attraction then reads the reviews back, so the post is proven by what the app shows as
 * well as by the stored data.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public class ReleaseActivityTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void postsTextAndPictureAsAReview() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class);
		intent.putExtra("attraction_ID", 8); // 如 EvaluationActivity 所传
		ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
		// Taken before any send; the size check below means something only because this is the
		// live list that StubServer appends posted reviews to.
		List<Map<String, Object>> reviews = (List<Map<String, Object>>) StubServer.data().get("reviews");

		a.findViewById(R.id.btnRelease).performClick(); // 没写内容
		waitUntil(() -> "评论内容不能为空哦...".equals(ShadowToast.getTextOfLatestToast()));
		// Still one entry, so the refused send added no review.
		assertEquals(1, reviews.size());

		File picked = new File(a.getCacheDir(), "picked.png");
		// Files.copy throws if picked.png already exists, so this needs a cache directory without
		// that file.
		Files.copy(Paths.get("stubs/server/placeholder.png"), picked.toPath());
		a.findViewById(R.id.btnReleaseAddImage).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// Answers the pick as a gallery would, with RESULT_OK and a file: URI of the copied
		// picture.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		GridView grid = a.findViewById(R.id.gvReleaseImages);
		waitUntil(() -> grid.getChildCount() == 1 && LifeFragmentTest.loaded(grid.getChildAt(0).findViewById(R.id.evaluation_item_gridview_iv)));

		a.contentEdit.setText("芦苇荡里划船，很安静。");
		a.findViewById(R.id.btnRelease).performClick();
		waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()) && a.isFinishing());
		// StubServer stores each posted file as /attach/up/<review id>_<n> plus the file name's
		// extension, here _1.png. Only the first stored upload is compared, so this assumes the
		// uploads map was empty before the post.
		Map<String, byte[]> uploads = (Map<String, byte[]>) StubServer.data().get("uploads");
		assertArrayEquals(Files.readAllBytes(picked.toPath()), uploads.values().iterator().next());

		Intent read = new Intent(a, EvaluationActivity.class).putExtra("attraction_ID", 8);
		EvaluationActivity e = Robolectric.buildActivity(EvaluationActivity.class, read).setup().get();
		ListView list = e.listView;
		waitUntil(() -> list.getCount() == 4);
		// 游客 is the user name StubServer writes for every posted review; the trailing 1 is the
		// picture count in the grid of row 2.
		assertEquals("游客 芦苇荡里划船，很安静。 1", AttractionsChildActivityTest.rows(list, R.id.evaluation_item_username) + " "
				+ AttractionsChildActivityTest.rows(list, R.id.evaluation_item_tx) + " "
				+ ((GridView) list.getAdapter().getView(2, null, list).findViewById(R.id.evaluation_item_gridView)).getCount());
	}
}
