/*
 * With no -Dplay steps it waits for the Menu; a step starting with any other letter only prints
 * the state.
 */
package stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start runner (README: the command that starts the program). Launches MyActivity under
 * Robolectric on the stand-in GPU, then plays the steps of -Dplay, printing after each what the
 * phone shows. Steps, separated by spaces: f50 (50 frames), t480,270 (tap at x,y), k4 (key code,
 * e.g. 4 back, 82 menu), w:Menu (frames until that word stands in the printed state, at most 600:
 * a screen such as Menu, or a panel as the state names it, such as UIMenu36).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() {
		Phone p = new Phone();
		System.out.println("started: " + Phone.describe());
		String steps = System.getProperty("play", "");
		for (String st : steps.trim().isEmpty() ? new String[] { "w:Menu" } : steps.trim().split("\\s+")) {
			if (st.startsWith("f")) p.frames(Integer.parseInt(st.substring(1)));
			else if (st.startsWith("t")) {
				String[] xy = st.substring(1).split(",");
				p.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (st.startsWith("k")) p.key(Integer.parseInt(st.substring(1)));
			else if (st.startsWith("w:")) // a whole word of the printed state: w:Menu is screen=Menu, never UIMenu36
				p.until(() -> java.util.Arrays.asList(Phone.describe().split("[\\s=\\[\\]]+")).contains(st.substring(2)), 600);
			System.out.println(st + " -> " + Phone.describe());
		}
	}
}
