/*
 * Runs under Robolectric so that android.util.Base64 works on a plain JVM. One test signs a
 * purchase payload with a fresh RSA pair and checks that Security.verifyPurchase accepts only the
 * matching key, payload and signature. The other strips diacritics with RemoveTashkeel and checks
 * where JavaBM finds the stripped pattern.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** Rules the purchase and Quran-search jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private static final String JSON = "{\"productId\":\"" + BillingPreferences.YEAR + "\",\"purchaseState\":0}";

    @Test
    public void securityRejectsEmptyKeyAndBadSignature() throws Exception {
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String key = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(JSON.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, JSON, signature));
        assertFalse(Security.verifyPurchase("", JSON, signature));
        // The app's own key did not make this signature, which came from the freshly generated
        // pair.
        assertFalse(Security.verifyPurchase(BillingPreferences.base64Key, JSON, signature));
        // Changes purchaseState from 0 to 1 after signing, so the payload no longer matches its
        // signature.
        assertFalse(Security.verifyPurchase(key, JSON.replace("0}", "1}"), signature));
        assertFalse(Security.verifyPurchase(key, JSON, "bm90IGEgc2lnbmF0dXJl"));
    }

    @Test
    public void findsVerseTypedWithoutDiacritics() {
        String aya = "بِسْمِ اللَّهِ الرَّحْمَـٰنِ الرَّحِيمِ";
        JavaBM javaBM = new JavaBM();
        javaBM.setmPattern(RemoveTashkeel.removeTashkeel("الرحيم"));
        String plain = RemoveTashkeel.removeTashkeel(aya);
        assertEquals("بسم الله الرحمـن الرحيم", plain);
        assertEquals(plain.indexOf("الرحيم"), javaBM.match(plain));
        // In the unstripped verse the diacritics sit between the letters, so the plain pattern is
        // not found.
        assertEquals(-1, javaBM.match(aya));
        // An empty pattern gives -1, whereas String.indexOf with an empty string would give 0.
        javaBM.setmPattern("");
        assertEquals(-1, javaBM.match(plain));
    }
}
