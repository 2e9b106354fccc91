package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest's launcher entry names. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, start).setup().get();
	}

	static View row(MainActivity list, int position) {
		ListView lv = list.getListView();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return lv.getChildAt(position);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startsOnTheListOfSeededSets() {
		MainActivity list = launch();
		assertEquals(5, list.getListView().getCount());
		View create = row(list, 0);
		assertEquals("CREATE NEW SET", text(create, R.id.newsettext));
		assertEquals(View.GONE, create.findViewById(R.id.type_image).getVisibility());
		int[] icons = { R.drawable.addition_icon, R.drawable.subtraction_icon,
				R.drawable.multiplication_icon, R.drawable.division_icon };
		for (int i = 1; i <= 4; i++) {
			View set = row(list, i);
			assertEquals(icons[i - 1], shadowOf(((ImageView) set.findViewById(R.id.type_image))
					.getDrawable()).getCreatedFromResId());
			assertEquals("0-10", text(set, R.id.cards_interval));
			assertEquals("25 cards", text(set, R.id.number_cards));
			assertEquals(View.GONE, set.findViewById(R.id.newsettext).getVisibility());
			assertEquals(View.INVISIBLE, set.findViewById(R.id.last).getVisibility());
			assertEquals(View.INVISIBLE, set.findViewById(R.id.fast).getVisibility());
			assertEquals(View.INVISIBLE, set.findViewById(R.id.rating).getVisibility());
		}
	}
}
