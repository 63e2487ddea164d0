package crypto.field;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class FieldElementOpsTest {

    @Test
    public void scalarGivesItsX25519PublicKeyAtTheGivenOffsets() {
        // RFC 7748, section 6.1: Alice's private key and public key.
        byte[] input = new byte[33];
        System.arraycopy(Hex.decode("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a"), 0, input, 1, 32);
        byte[] output = new byte[34];

        FieldElementOps.convert(input, 1, output, 2);

        byte[] expected = new byte[34];
        System.arraycopy(Hex.decode("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a"), 0, expected, 2, 32);
        assertArrayEquals(expected, output);
    }
}
