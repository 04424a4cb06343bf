/*
 * Checks under Robolectric that the networker's swarm_codes array resource keeps its name and that
 * ResponseCodeValidator turns response codes into their messages.
 */
package com.renbevia.networker.validators;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.renbevia.networker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseCodeValidatorTest {

    @Test
    public void networkerArraysKeepTheirPinnedIdsAndPairCodesWithMessages() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the generated id back to its entry name, so the test fails if
        // R.array.swarm_codes points at another resource.
        assertEquals("swarm_codes", context.getResources().getResourceEntryName(R.array.swarm_codes));
        ResponseCodeValidator validator = ResponseCodeValidator.getInstance(context);

        // A listed code returns the message paired with it.
        assertEquals("Invalid credentials", validator.getSwarmCodeinfo("12"));
        // unknown codes and "-" placeholders fall back to the first basalt exception
        assertEquals("Service unreachable: code 777", validator.getSwarmCodeinfo("777"));
        assertEquals("Service unreachable: code 99", validator.getSwarmCodeinfo("99"));
        // Exception codes go through their own lookup, separate from swarm codes.
        assertEquals("Unknown error", validator.getExceptionInfo("2"));
    }
}
