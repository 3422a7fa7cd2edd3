/*
 * Opens the review list for attraction id 8, as the details screen would, and checks the single
 * review's author, time, text, rating and picture grid. Tapping a loaded picture starts the
 * gallery with all of that review's picture URLs in order. The write button starts the release
 * screen with the same attraction id, so the id passes unchanged through both intents.
 */
package com.nl.localservice.activity.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class EvaluationActivityTest extends AppTestBase {

	@Test
	public void showsTheReviewAndOpensGalleryAndWriting() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
		intent.putExtra("attraction_ID", 8); // 如 AttractionsDatils 所传
		EvaluationActivity a = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
		ListView list = a.listView;
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 4); // 两个头 + 1条 + 脚
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("张三 2015-06-01 10:20 湿地很大，坐船游览很舒服，秋天芦花最美。", String.join(" ",
				((TextView) row.findViewById(R.id.evaluation_item_username)).getText(),
				((TextView) row.findViewById(R.id.evaluation_item_time)).getText(),
				((TextView) row.findViewById(R.id.evaluation_item_tx)).getText()));
		// The rating bar shows the review's score exactly, with zero tolerance.
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.evaluation_item_ratingbar)).getRating(), 0f);
		GridView pictures = row.findViewById(R.id.evaluation_item_gridView);
		assertEquals(2, pictures.getCount());
		View picture = pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.evaluation_item_gridview_iv);
		// The click waits until the server bitmap is shown, so it goes to a bound, loaded picture.
		waitUntil(() -> LifeFragmentTest.loaded(picture));
		picture.performClick();
		// The list holds both pictures in review order even though the second was tapped, and its
		// entries are absolute URLs.
		assertEquals(Arrays.asList("http://service.example/app/attach/review1_1.jpg", "http://service.example/app/attach/review1_2.jpg"),
				shadowOf(a).getNextStartedActivity().getStringArrayListExtra("picPath_List"));

		a.findViewById(R.id.evaluation_button).performClick();
		Intent write = shadowOf(a).getNextStartedActivity();
		assertEquals(ReleaseActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(8, write.getIntExtra("attraction_ID", 0));
	}
}
