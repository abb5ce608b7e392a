/*
 * Sweeps the mutation rate and the crossover rate over a grid. For each pair it writes the GA
 * parameters to param.dat and runs trial GA runs, logging the best row of each generation to a
 * result file per run. Each generation is evaluated, logged, then evolved, so every logged line
 * describes the population that evolve replaces next.
 */
package ea;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainGa {
	
	public static void main(String[] args) throws IOException {
		int trial = 10;// 試行回数
		int seed = 10;
		// Floating-point steps accumulate rounding, so each bound lies half a step above its end
		// value (0.1, 0.04), which is then still run.
		for(double mut = 0.04; mut < 0.101; mut += 0.002){
			for(double cross = 0.002; cross < 0.041; cross += 0.002){
				// Built only to read field values for param.dat; the runs below use fresh
				// instances.
				Ga param = new Ga(mut, cross, seed);
				// フォルダ作成
				Date date = new Date();
				DecimalFormat df = new DecimalFormat();
				df.applyPattern("0"); 
				// Four fixed decimals, so mut 0.04 appears as 0.0400 in the folder name.
				df.setMaximumFractionDigits(4); //小数点以下最大桁数
				df.setMinimumFractionDigits(4); //小数点以下最小桁数
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
				File newGenedir = new File("/home/researcher/Result/"+ sdf.format(date) + "/" + "Onlygroup/" +df.format(mut)+"_"+ df.format(cross) + "_" + "GA" + param.HUMAN + "/");
				if (!newGenedir.exists()) {
					newGenedir.mkdirs();
				}
				File paramfile = new File(newGenedir,"param.dat");//パラメータ保存用
				// Append mode: rerunning on the same date adds another block to the same file.
				BufferedWriter paramwriter = new BufferedWriter(new FileWriter(paramfile,true));
				paramwriter.write("LASTGEN =\t" + param.gen_last + "\n");
				paramwriter.write("HUMAN =\t" + param.HUMAN + "\n");
				paramwriter.write("mut =\t" + param.mut + "\n");
				paramwriter.write("crossover =\t" + param.crossover + "\n");
		
				paramwriter.write("memW =\t" + param.memW + "\n");
				paramwriter.write("genW =\t" + param.genW + "\n");
				paramwriter.write("abiW =\t" + param.abiW + "\n");
				paramwriter.write("ggenW =\t" + param.ggenW + "\n");
				paramwriter.write("ggraW =\t" + param.ggraW + "\n");
				paramwriter.write("gabiW =\t" + param.gabiW + "\n");
				paramwriter.close();
				// 	試行回数分
				for (int j = 0; j < trial; j++) {
					// seed accumulates and is never reset: trials use 10, 11, 13, 16, and so on,
					// and the next parameter pair continues from the last value.
					seed += j;
					Ga ga = new Ga(mut, cross, seed);
					// 　それぞれのデータ結果保存用
					String filename = "result" + j + ".dat";// j番目の試行結果
	
					File genefile = new File(newGenedir,filename);
	
					if (!genefile.exists()) {
						genefile.createNewFile();
					}
	
					// Append mode again, so a rerun adds lines after the earlier ones.
					BufferedWriter genefilewriter = new BufferedWriter(new FileWriter(genefile,true));
					
					// ga_mainここから
					ga.init(ga.gene);// 初期化
					// Starts at 1 and stops before gen_last, so 9999 generations are logged.
					for (ga.gen = 1; ga.gen < ga.gen_last; ga.gen++) {	
						ga.evaluate();
						String str ="";
						for (int i = 0; i < ga.L; i++) {
							// Each slot is one digit because TEAM is below 10, so the string keeps
							// one character per person.
							str += ga.gene[ga.getMaxFitnessGeneIndex()][i];
						}
						genefilewriter.write(ga.gen + " " + ga.getMaxFitness() + " " + str);
						genefilewriter.write("\n");
						ga.evolve();
					}
					genefilewriter.close();
				}
			}
		}
	}
}
