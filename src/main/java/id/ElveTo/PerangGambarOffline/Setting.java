/*
 * Lets the user change the external-storage folder name that GeserActivity saves and shares into,
 * stored under "folder" in the private "simpan" preferences. The field starts with the stored
 * name, or with the resource default when none is stored.
 */
package id.ElveTo.PerangGambarOffline;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Setting extends Activity {
	EditText folderInput;
	Button saveButton, resetButton;
	final Context context = this;
	/**
	 * Static, so it holds the preferences object set by the most recent onCreate.
	 */
	public static SharedPreferences prefs;
	private int length;
	private String defaultFolder;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.setting);
	folderInput = (EditText) findViewById(R.id.folder);
	saveButton = (Button) findViewById(R.id.save);
	resetButton = (Button) findViewById(R.id.reset);
	prefs = getSharedPreferences("simpan", MODE_PRIVATE);
	defaultFolder = getResources().getString(R.string.namafolder);
	folderInput.setText(defaultFolder);
	
	if (prefs.contains("folder")) {
		folderInput.setText(prefs.getString("folder", ""));
		}
	}
	
	/**
	 * Only resets the text field; nothing is stored until save passes its checks.
	 */
	public void Reset (View view) {
	folderInput.setText(defaultFolder);
	}
	
	/**
	 * A name is stored only if it is non-empty, at most 30 characters, and different from the
	 * stored name (or from the default when none is stored). For example, a 31-character name
	 * shows the length error and is not saved.
	 */
	public void save(View view) {
		String isi = folderInput.getText().toString();
		String cekKosong = "no";
		
		length = isi.length();
		if (length > 30) {
		folderInput.setError("Nama folder tidak boleh lebih dari 30 karakter");
		cekKosong = "yes";
		}
		if (isi.equals(prefs.getString("folder",
		getResources().getString(R.string.namafolder)))) {
		folderInput.setError("Anda tidak melakukan perubahan apapun");
		cekKosong = "yes";
		}
		
		if (TextUtils.isEmpty(isi)) {
		folderInput.setError("Nama folder tidak dapt kosong");
		} else if (cekKosong.equals("no")) {
			try {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("folder", isi);
				editor.commit();
			} catch (Exception e) {
				Toast.makeText(this,
				"Ada sesuatu yang salah, tidak dapat menyimpan",
				Toast.LENGTH_LONG).show();
				}
			Toast.makeText(this, "pengaturan berhasil disimpan",
			Toast.LENGTH_LONG).show();
			// On success the screen closes as if Back were pressed.
			super.onBackPressed();
			}
		}
}
