/*
 * Starts the health check agent under a capturing log and waits for two logged heap lines. It then
 * checks that only the second line, not the first, shows a signed thread-count delta.
 */
package com.selsaren.monitoring;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.syvirel.fwk.LogCapture;

class HealthCheckAgentTest {

	@Test
	void agentLogsAHealthLineThenDeltas() throws Exception {
		List<String> lines = new ArrayList<>();
		try (LogCapture log = new LogCapture(HealthCheckAgent.class.getName())) {
			HealthCheckAgent.startAgent(1);
			// Polls up to 50 times at 100 ms; each pass refilters the whole capture, so the list
			// is cleared first.
			for (int i = 0; i < 50 && lines.size() < 2; i++) {
				Thread.sleep(100);
				lines.clear();
				log.messages.stream().filter(m -> m.contains("Heap[used=")).forEach(lines::add);
			}
		} finally {
			HealthCheckAgent.stopAgent();
		}
		assertTrue(lines.size() >= 2, lines.toString());
		assertTrue(lines.get(0).contains("Threads[count="), lines.get(0));
		assertFalse(lines.get(0).contains("(+"), "the first line has no base");
		assertTrue(lines.get(1).matches(".*Threads\\[count=\\d+\\([+-]\\d+\\).*"), lines.get(1));
	}
}
