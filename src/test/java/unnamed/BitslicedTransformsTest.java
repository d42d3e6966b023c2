/*
 * Checks that each of four bitsliced transforms, run once through its interface with null
 * arguments, changes at least one public field of the zzby state it was built over.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.zzby;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class BitslicedTransformsTest {

    private static zzby randomState() throws Exception {
        zzby state = new zzby();
        // Reseeded with 7 on every call, so all four states start with the same values and every
        // run repeats them.
        Random random = new Random(7);
        for (Field field : zzby.class.getFields()) {
            // setLong needs every public field to take a long, else it throws
            // IllegalArgumentException.
            field.setLong(state, random.nextLong());
        }
        return state;
    }

    private static long[] snapshot(zzby state) throws Exception {
        Field[] fields = zzby.class.getFields();
        long[] values = new long[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = fields[i].getLong(state);
        }
        return values;
    }

    @Test
    public void eachTransformRewritesItsStateThroughItsInterface() throws Exception {
        zzby[] states = {randomState(), randomState(), randomState(), randomState()};
        long[][] before = new long[4][];
        for (int i = 0; i < 4; i++) {
            before[i] = snapshot(states[i]);
        }
        ((BlockEncryptor) new BitsliceBlockCipher(states[0], null)).encryptBlock(null, null);
        ((BlockTransform) new BitsliceCipher(states[1], null)).process(null, null);
        ((BlockTransform) new BitslicedCipher(states[2], null)).process(null, null);
        ((BlockTransform) new BitslicedCipher3(states[3], null)).process(null, null);
        for (int i = 0; i < 4; i++) {
            // Any one changed field passes; the values written are not checked.
            assertFalse("transform " + i, Arrays.equals(before[i], snapshot(states[i])));
        }
    }
}
