/*
 * Checks that a new advertisementObject, built with no arguments, already holds the menu
 * advertisement's URL, small image and a height of 50.
 */
package Peltalio.Westlandersnu.Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class advertisementObjectTest {

	@Test
	public void menuAdvertisementIsFetchedFromTheAdsServer() {
		advertisementObject advert = new advertisementObject();
		assertEquals("http://www.makelaar.example/", advert.getURL());
		assertEquals("http://api.nieuwsportaal.example/img/ad-makelaar.png", advert.getImageSmall());
		assertEquals(50, advert.getHeight());
	}
}
