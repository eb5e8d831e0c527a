package app.billing;

import android.app.Activity;
import android.util.Base64;

import c.a.a.a.l;
import c.a.a.a.u;
import c.a.a.a.w;
import c.a.a.a.x;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * The app's one billing helper, shared by the screens through {@link #instance}. The billing client
 * is created unconnected: BufferActivity connects it at start-up, and a details request connects it
 * when it is not yet.
 */
public class BillingHelper {

    public static BillingHelper instance;

    public final l billingClient;

    /** The key purchase signatures are checked with; when the key given does not decode, none verifies. */
    public PublicKey publicKey;

    /** Receives the outcome of the purchase flow. */
    public PurchaseListener purchaseListener;

    public BillingHelper(Activity activity, String base64PublicKey) {
        billingClient = new l(activity.getApplicationContext());
        try {
            byte[] key = Base64.decode(base64PublicKey, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            c.a.a.b.a_2.b("BillingHelper", "Invalid public key.");
            // Kept as given, undecoded: signature checks reject it (InvalidKeyException), none verifies
            publicKey = new PublicKey() {
                public String getAlgorithm() {
                    return "RSA";
                }

                public String getFormat() {
                    return "X.509";
                }

                public byte[] getEncoded() {
                    return base64PublicKey.getBytes();
                }
            };
        }
    }

    /** Subscriptions are supported once the client is connected. */
    public boolean isSupported() {
        return billingClient.a();
    }

    /** Acknowledges the purchase; onAcknowledged, when given, runs after. */
    public void handlePurchase(u purchase, Runnable onAcknowledged) {
        billingClient.acknowledge(purchase);
        if (onAcknowledged != null) {
            onAcknowledged.run();
        }
    }

    /** Hands the subscription sku's details to listener. */
    public void subscribe(String sku, x listener) {
        whenConnected(() -> billingClient.querySkuDetails("subs", sku, listener));
    }

    /** Hands the in-app product sku's details to listener. */
    public void purchase(String sku, x listener) {
        whenConnected(() -> billingClient.querySkuDetails("inapp", sku, listener));
    }

    /** Starts the purchase flow for details; its outcome reaches purchaseListener. */
    public void launchPurchase(Activity activity, w details) {
        billingClient.launchBillingFlow(activity, details,
                result -> purchaseListener.onPurchaseResult(result.b.a, result.a));
    }

    private void whenConnected(Runnable request) {
        if (billingClient.a()) {
            request.run();
        } else {
            billingClient.startConnection(result -> {
                if (result.a == 0) {
                    request.run();
                }
            });
        }
    }
}
