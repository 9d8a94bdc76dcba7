/*
 * Checks that PushModel and NotificationModel survive a round trip through a Parcel, and that
 * NotificationModel falls back to bundled pictures when it has no usable file path.
 */
package com.lorsalin.libs.notif.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorsalin.libs.notif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * writeParcelable stores the class name with the data, so readParcelable needs a class loader
     * that can find the model class.
     */
    private static <T extends Parcelable> T throughParcel(T model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Rewinds to the start; without it reading would begin past the written data.
        parcel.setDataPosition(0);
        return parcel.readParcelable(ModelsTest.class.getClassLoader());
    }

    @Test
    public void modelsComeBackFromParcel() {
        PushModel push = new PushModel();
        push.setPushId(7);
        push.setMessageId("m");
        push.setBody("b");
        push.setTitle("t");
        push.setImage("i");
        push.setChannelId("c");
        PushModel pushBack = throughParcel(push);
        assertEquals(7, pushBack.getPushId());
        // Joining the five strings checks them in one assertion.
        assertEquals("m b t i c", pushBack.getMessageId() + " " + pushBack.getBody() + " " + pushBack.getTitle()
                + " " + pushBack.getImage() + " " + pushBack.getChannelId());

        NotificationModel model = new NotificationModel(3, "slots", "t", "b", R.drawable.pic_notification_slots, R.mipmap.icon_app_notification);
        model.setImage("i");
        model.setImgPath("/p");
        model.setLogoPath("/l");
        NotificationModel back = throughParcel(model);
        assertEquals(3, back.getId());
        assertEquals("i slots t b /p /l", back.getImage() + " " + back.getAction() + " " + back.getTitle() + " "
                + back.getBody() + " " + back.getImgPath() + " " + back.getLogoPath());
        // The resource ids come back as 0 while the id, strings and paths survive, so the parcel
        // does not carry resource ids.
        assertEquals(0, back.getImgResId());
        assertEquals(0, back.getLogoResId());
    }

    @Test
    public void picturesFallBackToBundledOnesForEmptyAndUnreadablePaths() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationModel model = new NotificationModel();
        // A model from the no-argument constructor has no paths, so it gets the bundled home
        // picture and the app notification icon.
        assertTrue(model.getBitmap(app).sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.pic_notification_home)));
        assertTrue(model.getLogo(app).sameAs(BitmapFactory.decodeResource(app.getResources(), R.mipmap.icon_app_notification)));
        // As on a device, a file that is not there decodes to no picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        model.setImgPath("/no/such/picture.png");
        model.setLogoPath("/no/such/logo.png");
        // Paths that decode to nothing fall back to the same bundled pictures.
        assertTrue(model.getBitmap(app).sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.pic_notification_home)));
        assertTrue(model.getLogo(app).sameAs(BitmapFactory.decodeResource(app.getResources(), R.mipmap.icon_app_notification)));
    }
}
