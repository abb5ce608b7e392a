/*
 * Tests Ga by running evaluate and evolve in the order of a trial, then checks roulette selection
 * directly. A short trial must end with a higher best fitness than generation 1. With both rates
 * at 0, each child after evolve must equal the parent that selection picked for it.
 */
package ea;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GaTest {

	/** One trial as MainGa runs it, with fewer generations. */
	@Test
	void trialImprovesBestFitness() {
		Ga ga = new Ga(0.04, 0.002, 10);
		ga.gen_last = 200;
		// The population must be seeded before the first evaluate.
		ga.init(ga.gene);
		double first = 0;
		for (ga.gen = 1; ga.gen < ga.gen_last; ga.gen++) {
			ga.evaluate();
			if (ga.gen == 1) {
				first = ga.getMaxFitness();
			}
			ga.evolve();
		}
		// The loop ends on evolve, so the final generation needs one more evaluate before its
		// fitness is read.
		ga.evaluate();
		assertTrue(ga.getMaxFitness() > first, ga.getMaxFitness() + " <= " + first);
	}

	/** Each child is the parent that roulette selection picked from the evaluated population. */
	@Test
	void evolveCopiesSelectedParents() {
		List<Integer> picks = new ArrayList<Integer>();
		// Records every pick in call order, so child j is compared with parent picks.get(j).
		Ga ga = new Ga(0, 0, 3) {
			@Override
			int getParentNoByRouletteSelection() {
				int parent = super.getParentNoByRouletteSelection();
				picks.add(parent);
				return parent;
			}
		};
		ga.init(ga.gene);
		for (int g = 0; g < 3; g++) {
			ga.evaluate();
			int[][] parents = new int[ga.N][];
			for (int i = 0; i < ga.N; i++) {
				// Rows are cloned because evolve overwrites gene.
				parents[i] = ga.gene[i].clone();
			}
			picks.clear();
			ga.evolve();
			for (int j = 0; j < ga.N; j++) {
				assertArrayEquals(parents[picks.get(j)], ga.gene[j], "generation " + g + ", child " + j);
			}
		}
	}

	@Test
	void rouletteSelection() {
		Ga ga = new Ga(0.04, 0.002, 10);
		for (int k = 0; k < 100; k++) {
			int i = ga.getParentNoByRouletteSelection();
			assertTrue(0 <= i && i < ga.N, "index " + i);
		}
		// After this change, every draw is expected to return 7.
		ga.fitness[7] = 0.5;
		for (int k = 0; k < 100; k++) {
			assertEquals(7, ga.getParentNoByRouletteSelection());
		}
	}
}
