/*
 * Checks that articleComment rewrites an ISO date-time as day/month/year with the time. It also
 * checks that text it cannot parse gives two dots.
 */
package Peltalio.Westlandersnu.Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArticleCommentTest {

	@Test
	public void commentDateIsShownDayFirstOrAsDotsWhenItCannotBeRead() {
		assertEquals("09/12/2026 10:20:00", new articleComment("Tekst", "Jan", "2026-12-09T10:20:00").getCommentDate());
		assertEquals("09/12/2026 12:05:00", new articleComment("Tekst", "Jan", "2026-12-09T12:05:00").getCommentDate());
		assertEquals("..", new articleComment("Tekst", "Mo", "gisteren").getCommentDate());
	}
}
