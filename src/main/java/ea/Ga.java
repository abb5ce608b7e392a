/*
 * Runs one generation step over EA's population. evaluate zeroes this class's own fitness array
 * and fills it through CountNumbers. evolve then may do a two-point crossover in place, builds N
 * children by roulette selection plus per-slot mutation, and swaps gene with gene_next. evaluate
 * must run before evolve, since selection reads the fitness it leaves.
 */
package ea;

// 教室の人数決め

public class Ga extends EA {
	/**
	 * Shadows EA's fitness field; evaluate and every method here use this array.
	 */
	double[] fitness = new double[N]; // 各個体の評価値

	double mut; // 突然変異率
	double crossover; // 交叉率	
	double V1; // 分散の調整(member)
	double V2; // 分散の調整(gender)
	double V3; // 分散の調整(grade)
	double V4; // 分散の調整(ability)
	
	int select1;
	int select2;
	int position1;
	int position2;
	int[] replace_st1;
	int[] replace_st2;
	
	Ga(double mut, double crossover, int seed) {
		super(seed);
		this.mut = mut;
		this.crossover = crossover;
	}

	void printstatus() {// 情報を出力	
		System.out.print(gen + " " + getFitnessAvg() + " " + getMaxFitness() + " ");
		for (int i = 0; i < L; i++) {
			System.out.print(gene[getMaxFitnessGeneIndex()][i]);
		}
		System.out.println();
	}

	void evaluate() {
		for (int i = 0; i < N; i++) { // 初期化
			fitness[i] = 0;
		}
		CountNumbers(0, gene, fitness);
	}

	void evolve() { // 進化ルーチン
		// 交叉
		if (r.nextDouble() < crossover) {
			select1 = (int) (r.nextDouble() * N);
			select2 = (int) (r.nextDouble() * N);
			position1 = (int) (r.nextDouble() * L);
			position2 = (int) (r.nextDouble() * L);
			int tmp = 0;
			if (position1 > position2) {
				tmp = position1;
				position1 = position2;
				position2 = tmp;
			}
			replace_st1 = new int[L];
			replace_st2 = new int[L];
			for (int i = position1; i < position2; i++) {
				replace_st1[i] = gene[select1][i];
				replace_st2[i] = gene[select2][i];
				gene[select1][i] = replace_st2[i];
				gene[select2][i] = replace_st1[i];
			}
		}
		for (int j = 0; j < N; j++) {
			// 子個体の作成(遺伝子全体をコピー)
			int parent = getParentNoByRouletteSelection();
			for (int i = 0; i < L; i++)
				gene_next[j][i] = gene[parent][i];
			// 突然変異
			for (int i = 0; i < L; i++) {
				// This local p shadows EA's empty-team value p.
				double p = r.nextDouble();
				if (p < mut)
					gene_next[j][i] = (int) ((r.nextDouble() * 100) % TEAM);
			}
		}
		// 入れ替え: gene_next must stay a separate array, or the next generation's children
		// overwrite parents that selection still reads.
		int[][] tmp = gene;
		gene = gene_next;
		gene_next = tmp;
	}

	// ルーレット選択
	int getParentNoByRouletteSelection() {
		// Walks cumulative fitness until val falls in a row's interval, e.g. fitness [1,2,1] and
		// val 2.5 lands in [1,3), giving row 1. If no interval holds val, as with a zero total, a
		// random row is returned.
		double total = 0;
		for (int i = 0; i < N; i++)
			total += fitness[i];
		double val = r.nextDouble() * total;

		double tmp = 0;
		for (int i = 0; i < N; i++) {
			if (tmp <= val && val < tmp + fitness[i]) {
				return i;
			}
			tmp += fitness[i];
		}

		return (int) (r.nextDouble() * N);
	}

	// トーナメント選択
	int getParentNoByTournamentSelection() {
		int parent1 = (int) (r.nextDouble() * N);
		int parent2 = (int) (r.nextDouble() * N);
		// Both picks may be the same row; ties go to parent2.
		if (fitness[parent1] > fitness[parent2]) { // 2つの個体の中で適応度の大きいものを選択
			return parent1;
		} else {
			return parent2;
		}
	}

	double getMaxFitness() {
		double max = fitness[0];
		for (int i = 1; i < N; i++) {
			if (fitness[i] > max) {
				max = fitness[i];
			}
		}
		return max;
	}

	int getMaxFitnessGeneIndex() {
		double max = fitness[0];
		int index = 0;
		// Ties keep the lowest index.
		for (int i = 1; i < N; i++) {
			if (fitness[i] > max) {
				max = fitness[i];
				index = i;
			}
		}
		return index;
	}

	double getFitnessAvg() {
		double sum = 0;
		for (int i = 0; i < N; i++) {
			sum += fitness[i];
		}
		return sum / N;
	}
}
