/*
 * Holds a population of N candidate assignments of people to TEAM classrooms and scores how evenly
 * each assignment spreads them. Each gene row stores one team index per person. init fills the
 * rows at random. CountNumbers walks each row, tallies team sizes and, per team, the gender, grade
 * and ability codes read from columns 1 to 3 of the CSV rows, then turns the spread of those
 * tallies into a fitness added to point. The tally arrays are fields rebuilt for each row, so the
 * variance helpers only give meaningful results while CountNumbers is on that row.
 */
package ea;

import java.util.Random;

// 教室の人数決め

public abstract class EA {
	int N = 10; // 個体数
	int COURSE = 1;
	int HUMAN = 90; // IDの数
	int TEAM = 4; // 教室数
	/**
	 * Gene length is one slot per person per course; with COURSE 1 this is 90 slots, each holding
	 * a team index.
	 */
	int L = HUMAN * COURSE;

	/**
	 * gene is the current population and gene_next the buffer for the next one; Ga swaps the two
	 * references each generation.
	 */
	int[][] gene = new int[N][L];
	int[][] gene_next = new int[N][L];
	int gen;
	int gen_last = 10000; // 終了世代 *!

	int seed;
	Random r;
	/**
	 * Head count per team for the row CountNumbers is scoring; reset to zero before each row.
	 */
	int[] team = new int[TEAM];

	double[] fitness = new double[N]; // 各個体の評価値

	/**
	 * Each category code in the CSV must lie in 0..MAX-1 for its kind, since the codes index the
	 * tally arrays directly; a larger code throws ArrayIndexOutOfBoundsException.
	 */
	int MAX_GENDER = 2;
	int MAX_GRADE = 6; // 成績の数 * !
	int MAX_ABILITY = 5;

	String[][] data;
	double member[][] = new double[N][COURSE];
	double gender[][] = new double[N][COURSE];
	double grade[][] = new double[N][COURSE];
	double ability[][] = new double[N][COURSE];
	double gender_group[] = new double[N];
	double grade_group[] = new double[N];
	double ability_group[] = new double[N];

	int gender_team[][] = new int[TEAM][MAX_GENDER];
	int grade_team[][] = new int[TEAM][MAX_GRADE];
	int ability_team[][] = new int[TEAM][MAX_ABILITY];

	int grade_frequency[][] = new int[MAX_GRADE][TEAM];
	int gender_frequency[][] = new int[MAX_GENDER][TEAM];
	int ability_frequency[][] = new int[MAX_ABILITY][TEAM];

	/**
	 * Weights of the seven terms summed by getEvaluateFitnessPoint; with genW, graW and abiW at 0,
	 * the per-team spread terms do not change fitness, leaving team size and the group terms.
	 */
	double memW = 1.5; // 人数ウェイト
	double genW = 0; // 男女比ウェイト
	double graW = 0; // 平均点ウェイト
	double abiW = 0;

	// ハイパーパラメータ
	double ggenW = 1; // 男女比ウェイト
	double ggraW = 1; // 平均点ウェイト
	double gabiW = 1;
	/**
	 * Variance returned for a team with nobody in it; 1/(p+1) then gives 1/(-4) = -0.25, so an
	 * empty team lowers the per-team sums instead of raising them.
	 */
	double p = -5;

	public EA(int seed) {
		r = new Random(seed);// 乱数設定
		// Loads the CSV once per instance; CountNumbers reads its rows in order, one row per
		// person.
		ReadCSV red = new ReadCSV();
		data = red.getData();
	}

	void init(int gene[][]) { // ランダムグループ分け
		for (int i = 0; i < N; i++) { // 初期化
			for (int j = 0; j < L; j++) {
				// nextDouble()*100 lies in [0,100); taking it mod TEAM and truncating yields
				// 0..TEAM-1, e.g. 57.3 % 4 = 1.3 gives team 1.
				gene[i][j] = (int) ((r.nextDouble() * 100) % TEAM);
			}
		}
	}

	// 一世代の処理
	abstract void evaluate();

	abstract void evolve();

	/**
	 * Scores every row of gene and adds the score to point[j], so callers must zero point first,
	 * as Ga.evaluate does. course picks a slice of interleaved slots: slots course, course+COURSE,
	 * and so on belong to successive people.
	 */
	void CountNumbers(int course, int[][] gene, double[] point) {
		// Rebuilt on each call so per-row summaries from an earlier call never carry over.
		member = new double[N][COURSE];
		gender = new double[N][COURSE];
		grade = new double[N][COURSE];
		ability = new double[N][COURSE];
		gender_group = new double[N];
		grade_group = new double[N];
		ability_group = new double[N];
		for (int j = 0; j < N; j++) { // 個体毎
			for (int i = 0; i < TEAM; i++) {
				team[i] = 0;
			}
			// Fresh tallies for each row; the helper methods read these fields rather than taking
			// arguments.
			gender_team = new int[TEAM][MAX_GENDER];
			grade_team = new int[TEAM][MAX_GRADE];
			ability_team = new int[TEAM][MAX_ABILITY];
			grade_frequency = new int[MAX_GRADE][TEAM];
			gender_frequency = new int[MAX_GENDER][TEAM];
			ability_frequency = new int[MAX_ABILITY][TEAM];
			int person = 0;
			double members_variance = 0;
			double gender_variance = 0;
			double grade_variance = 0;
			double ability_variance = 0;
			double gender_group_variance = 0;
			double grade_group_variance = 0;
			double ability_group_variance = 0;
			// person advances with the gene slots, so each slot is paired with the next data row;
			// data needs at least L/COURSE rows.
			for (int i = course; i < L; i += COURSE) { // 遺伝子毎
				int t = gene[j][i];
				team[t]++;
				gender_team[t][Integer.parseInt(data[person][1])]++;
				grade_team[t][Integer.parseInt(data[person][2])]++;
				ability_team[t][Integer.parseInt(data[person][3])]++;
				// This local gen shadows the generation counter field only inside the loop.
				int gen = Integer.parseInt(data[person][1]);
				gender_frequency[gen][t]++;
				int gra = Integer.parseInt(data[person][2]);
				grade_frequency[gra][t]++;
				int abi = Integer.parseInt(data[person][3]);
				ability_frequency[abi][t]++;
				person++;
			}

			// Each term is 1/(variance+1): it is 1 when a team's category counts are equal and
			// shrinks as they spread apart.
			for (int i = 0; i < TEAM; i++) {
				gender_variance += 1 / (getGender_TeamVariance(i) + 1);
				grade_variance += 1 / (getGrade_TeamVariance(i) + 1);
				ability_variance += 1 / (getAbility_TeamVariance(i) + 1);
			}

			// Team sizes [23,23,22,22] give variance 0.25 and 1/1.25 = 0.8, later divided by TEAM
			// to 0.2; sizes [30,20,25,15] give variance 31.25 and about 0.031.
			members_variance += 1 / (getMembersVariance() + 1);
			// For each category value, how unevenly its holders are split across teams, turned
			// into 1/(v+1) and then averaged over the number of values below.
			for (int k = 0; k < MAX_GENDER; k++) {
				gender_group_variance += 1 / (getGenderFrequency(k) + 1);
			}
			for (int k = 0; k < MAX_GRADE; k++) {
				grade_group_variance += 1 / (getGradeFrequency(k) + 1);
			}

			for (int k = 0; k < MAX_ABILITY; k++) {
				ability_group_variance += 1 / (getAbilityFrequency(k) + 1);
			}

			member[j][0] = members_variance / TEAM;
			gender[j][0] = gender_variance;
			grade[j][0] = grade_variance;
			ability[j][0] = ability_variance;
			gender_group[j] = gender_group_variance / MAX_GENDER;
			grade_group[j] = grade_group_variance / MAX_GRADE;
			ability_group[j] = ability_group_variance / MAX_ABILITY;

			// members is passed already divided by TEAM, while the per-team sums are passed
			// undivided.
			point[j] += getEvaluateFitnessPoint(member[j][0], gender_variance, grade_variance, ability_variance,
					gender_group[j], grade_group[j], ability_group[j]);
		}
	}

	/**
	 * Team size divided by MAX_GENDER, the mean count per gender value.
	 */
	double getGender_TeamAvg(int team) {
		int sum = 0;
		for (int i = 0; i < MAX_GENDER; i++) {
			sum += gender_team[team][i];
		}
		return (double) sum / MAX_GENDER;
	}

	// あるチームの男女比の分散
	double getGender_TeamVariance(int team) {
		double sum = 0, var = 0, delta = 0;
		// The team counts as empty when all its gender counts are zero; p is then returned in
		// place of a variance.
		boolean flag = false;
		for (int i = 0; i < MAX_GENDER; i++) {
			if (gender_team[team][i] != 0) { // チームに誰もいなかったとき
				flag = true;
				break;
			}
		}

		if (flag) {
			for (int i = 0; i < MAX_GENDER; i++) {
				delta = gender_team[team][i] - getGender_TeamAvg(team);
				sum += delta * delta;
			}
			// Population variance over the gender values, e.g. counts [8,14] with mean 11 give
			// (9+9)/2 = 9.
			var = sum / MAX_GENDER;
		} else {
			var = p;
		}

		return var;
	}

	double getGrade_TeamAvg(int team) {
		int sum = 0;
		for (int i = 0; i < MAX_GRADE; i++) {
			sum += grade_team[team][i];
		}
		return (double) sum / MAX_GRADE;
	}

	// あるチームの成績の分散
	double getGrade_TeamVariance(int team) {
		// Same scheme as the gender variance, over the MAX_GRADE grade codes, returning p for a
		// team with no members.
		double sum = 0, var = 0, delta = 0;
		boolean flag = false;
		for (int i = 0; i < MAX_GRADE; i++) {
			if (grade_team[team][i] != 0) {
				flag = true;
				break;
			}
		}

		if (flag) {
			for (int i = 0; i < MAX_GRADE; i++) {
				delta = grade_team[team][i] - getGrade_TeamAvg(team);
				sum += delta * delta;
			}
			var = sum / MAX_GRADE;
		} else {
			var = p;
		}

		return var;
	}

	double getAbility_TeamAvg(int team) {
		int sum = 0;
		for (int i = 0; i < MAX_ABILITY; i++) {
			sum += ability_team[team][i];
		}
		return (double) sum / MAX_ABILITY;
	}

	/**
	 * Ability counterpart of the gender and grade variances, over MAX_ABILITY codes.
	 */
	double getAbility_TeamVariance(int team) {
		double sum = 0, var = 0, delta = 0;
		boolean flag = false;
		for (int i = 0; i < MAX_ABILITY; i++) {
			if (ability_team[team][i] != 0) {
				flag = true;
				break;
			}
		}

		if (flag) {
			for (int i = 0; i < MAX_ABILITY; i++) {
				delta = ability_team[team][i] - getAbility_TeamAvg(team);
				sum += delta * delta;
			}
			var = sum / MAX_ABILITY;
		} else {
			var = p;
		}

		return var;
	}

	/**
	 * Mean team size, which equals the people tallied for the current row divided by TEAM.
	 */
	double getMembersAvg() {
		double sum = 0;
		for (int i = 0; i < team.length; i++)
			sum += team[i];
		return sum / TEAM;
	}

	double getMembersVariance() {
		double sum = 0, delta = 0;
		for (int i = 0; i < team.length; i++) {
			delta = team[i] - getMembersAvg();
			sum += delta * delta;
		}
		return sum / TEAM;
	}

	/**
	 * Variance across teams of each team's mean count per gender value; getGenderGroupAvg averages
	 * getGender_TeamAvg over all TEAM teams and gives the same result for every argument.
	 */
	double getGender_GroupVariance() {
		double sum = 0, var = 0, delta = 0;
		for (int i = 0; i < TEAM; i++) {
			delta = getGender_TeamAvg(i) - getGenderGroupAvg(i);
			sum += delta * delta;
		}

		var = sum / (TEAM);
		return var;
	}

	double getGenderGroupAvg(int team) {
		double sum = 0;
		for (int i = 0; i < TEAM; i++) {
			sum += getGender_TeamAvg(i);
		}
		return sum / (TEAM);
	}

	/**
	 * Ability version of the same across-team variance of team means.
	 */
	double getAbility_GroupVariance() {
		double sum = 0, delta = 0;
		for (int i = 0; i < TEAM; i++) {
			delta = getAbility_TeamAvg(i) - getAbilityGroupAvg(i);
			sum += delta * delta;
		}

		return sum / (TEAM);
	}

	double getAbilityGroupAvg(int team) {
		double sum = 0;
		for (int i = 0; i < TEAM; i++) {
			sum += getAbility_TeamAvg(i);
		}
		return sum / (TEAM);
	}

	/**
	 * Grade version of the same across-team variance of team means.
	 */
	double getGrade_GroupVariance() {
		double sum = 0, var = 0, delta = 0;
		for (int i = 0; i < TEAM; i++) {
			delta = getGrade_TeamAvg(i) - getGradeGroupAvg(i);
			sum += delta * delta;
		}

		var = sum / (TEAM);
		return var;
	}

	double getGradeGroupAvg(int team) {
		double sum = 0;
		for (int i = 0; i < TEAM; i++) {
			sum += getGrade_TeamAvg(i);
		}
		return sum / (TEAM);
	}

	// 成績ごとの人数のチーム間分散
	double getGradeFrequency(int grade) {
		// Counts [6,2,4,4] for one grade give mean 4 and (4+4+0+0)/4 = 2; an even split gives 0.
		double sum = 0;
		double delta = 0;
		for (int i = 0; i < TEAM; i++) {
			delta = grade_frequency[grade][i] - getGradeFrequencyAvg(grade);
			sum += delta * delta;
		}
		return sum / (TEAM);
	}

	double getGradeFrequencyAvg(int grade) {
		double sum = 0;
		for (int i = 0; i < TEAM; i++) {
			sum += grade_frequency[grade][i];
		}
		return sum / (TEAM);
	}

	/**
	 * Same across-team variance of head counts, for one ability code.
	 */
	double getAbilityFrequency(int ability) {
		double sum = 0;
		double delta = 0;
		for (int i = 0; i < TEAM; i++) {
			delta = ability_frequency[ability][i] - getAbilityFrequencyAvg(ability);
			sum += delta * delta;
		}
		return sum / (TEAM);
	}

	double getAbilityFrequencyAvg(int ability) {
		double sum = 0;
		for (int i = 0; i < TEAM; i++) {
			sum += ability_frequency[ability][i];
		}
		return sum / (TEAM);
	}

	/**
	 * Same across-team variance of head counts, for one gender code.
	 */
	double getGenderFrequency(int gender) {
		double sum = 0;
		double delta = 0;
		for (int i = 0; i < TEAM; i++) {
			delta = gender_frequency[gender][i] - getGenderFrequencyAvg(gender);
			sum += delta * delta;
		}
		return sum / (TEAM);
	}

	double getGenderFrequencyAvg(int gender) {
		double sum = 0;
		for (int i = 0; i < TEAM; i++) {
			sum += gender_frequency[gender][i];
		}
		return sum / (TEAM);
	}

	double getEvaluateFitnessPoint(double members, double gender, double grade, double ability, double ggender,
			double ggrade, double gability) {
		// The result is the value CountNumbers adds to each row's fitness.
		return memW * members + genW * gender + graW * grade + abiW * ability + ggenW * ggender + ggraW * ggrade
				+ gabiW * gability;
	}
}
