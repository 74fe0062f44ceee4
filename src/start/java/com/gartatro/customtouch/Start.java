package com.gartatro.customtouch;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import catalogue.CatalogueServer;

import com.inapp.billing.service.BillingServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, the host here. It does the host's part: the catalogue
 * stand-in runs on 127.0.0.1 (which sets the server setting), the billing stand-in answers the
 * BIND intent, and MainActivity is launched as Android launches it. It prints each row the main
 * screen shows and writes a PNG of the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		CatalogueServer server = CatalogueServer.start();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
					new Intent("com.android.vending.billing.InAppBillingService.BIND"),
					new ComponentName("com.android.vending", "InAppBillingService"),
					new BillingServiceStub(RuntimeEnvironment.getApplication()));
			MainActivity activity = Robolectric.buildActivity(MainActivity.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			printRows((ListView) activity.findViewById(R.id.main_config_list));
			printRows((ListView) activity.findViewById(R.id.etc_list));
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/main-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static void printRows(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			CheckBox checkBox = (CheckBox) row.findViewById(R.id.list_item_checkbox);
			String state = checkBox.getVisibility() == View.VISIBLE ? (checkBox.isChecked() ? "[x]" : "[ ]") : "   ";
			System.out.println(state + " " + ((TextView) row.findViewById(R.id.list_item_title)).getText());
		}
	}
}
