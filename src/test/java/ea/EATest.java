package ea;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EATest {
	Ga ea = new Ga(0.04, 0.002, 10);

	/** Individual 0 puts student i in classroom i % 4, individual 1 puts everyone in classroom 0. */
	@Test
	void balancedAssignmentScoresHigher() {
		for (int i = 0; i < ea.L; i++) {
			ea.gene[0][i] = i % ea.TEAM;
			ea.gene[1][i] = 0;
		}
		double[] point = new double[ea.N];
		ea.CountNumbers(0, ea.gene, point);
		assertTrue(point[0] > point[1], point[0] + " <= " + point[1]);
		// individual 1 was counted last: classrooms 1..3 are empty
		assertEquals(ea.p, ea.getGender_TeamVariance(1));
		assertEquals(ea.p, ea.getGrade_TeamVariance(2));
		assertEquals(ea.p, ea.getAbility_TeamVariance(3));
		assertNotEquals(ea.p, ea.getGender_TeamVariance(0));
	}

	@Test
	void membersVariance() {
		ea.team = new int[] { 24, 22, 22, 22 };
		assertEquals(0.75, ea.getMembersVariance(), 1e-12);
	}
}
