/*
 * Answers whether a package name appears in the game_memory.txt asset. The asset text is read once
 * into gameList and reused by later calls.
 */
package app.game;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameListChecker {
	public static GameListChecker instance;
	public Context context;
	public String gameList;

	public static synchronized GameListChecker getInstance(Context c) {
		if (instance == null) {
			instance = new GameListChecker(c);
		}
		return instance;
	}

	public GameListChecker(Context c) {
		this.context = c;
	}

	/**
	 * The asset is opened on every call and closed at once if the text is already cached. The
	 * match is a substring test on the whole text, so a name found anywhere inside it counts. An
	 * IOException gives false.
	 */
	public boolean isGame(String packageName) {
		try {
			InputStream is = context.getResources().getAssets()
					.open("game_memory.txt");
			if (is != null) {
				if (gameList == null) {
					gameList = readStream(is);
				} else {
					is.close();
				}
				if (gameList.contains(packageName)) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies the stream in 1 KB chunks and closes it. bo.toString decodes the bytes with the
	 * platform default charset.
	 */
	public final String readStream(InputStream is) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int read;
			while ((read = is.read(buffer)) != -1) {
				bo.write(buffer, 0, read);
			}
			bo.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toString();
	}
}
