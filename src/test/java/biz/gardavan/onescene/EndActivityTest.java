/*
 * Checks the end screen under Robolectric. Its credit line must be a tappable link, and its home
 * button must open the title screen and finish the end screen.
 */
package biz.gardavan.onescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

	@Test
	public void showsTheStudioLinkAndGoesHome() {
		Global global = (Global) RuntimeEnvironment.getApplication();
		// Sound effects are loaded into the application object first, as each test class here does
		// before opening a screen whose buttons use them.
		global.loadSE(global);
		EndActivity end = Robolectric.setupActivity(EndActivity.class);

		TextView link = end.findViewById(R.id.link1);
		assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
		// The text must be a Spanned holding at least one URLSpan. The search runs from 0 to the
		// full text length, so spans[0] is the first link in the line.
		URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
		assertEquals("http://www.studio.example/", spans[0].getURL());
		assertEquals("Example Studio", link.getText().toString());

		// Home must both start the title and finish this screen, so the end screen does not stay
		// under the title.
		end.findViewById(R.id.end_home).performClick();
		assertEquals(TitleActivity.class.getName(),
				shadowOf(end).getNextStartedActivity().getComponent().getClassName());
		assertTrue(end.isFinishing());
	}
}
