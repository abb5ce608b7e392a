package ea;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// 生徒データ(students.csv)の読み込み

public class ReadCSV {
	String FILE = "/students.csv"; // クラスパス上のデータファイル

	/**
	 * One row per student, fields split at commas: id, gender, grade, ability. The header line is
	 * left out, so row 0 is the first student.
	 */
	String[][] getData() {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(ReadCSV.class.getResourceAsStream(FILE), StandardCharsets.UTF_8))) {
			reader.readLine(); // ヘッダ行
			String line;
			while ((line = reader.readLine()) != null) {
				rows.add(line.split(","));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return rows.toArray(new String[0][]);
	}
}
