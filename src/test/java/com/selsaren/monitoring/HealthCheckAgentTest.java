package com.selsaren.monitoring;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class HealthCheckAgentTest {

	@Test
	void agentLogsAHealthLineThenDeltas() throws Exception {
		List<String> lines = new CopyOnWriteArrayList<>();
		Logger logger = Logger.getLogger(HealthCheckAgent.class.getName());
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getMessage().contains("Heap[used="))
					lines.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		try {
			HealthCheckAgent.startAgent(1);
			for (int i = 0; i < 50 && lines.size() < 2; i++)
				Thread.sleep(100);
		} finally {
			HealthCheckAgent.stopAgent();
			logger.removeHandler(handler);
		}
		assertTrue(lines.size() >= 2, lines.toString());
		assertTrue(lines.get(0).contains("Threads[count="), lines.get(0));
		assertFalse(lines.get(0).contains("(+"), "the first line has no base");
		assertTrue(lines.get(1).matches(".*Threads\\[count=\\d+\\([+-]\\d+\\).*"), lines.get(1));
	}
}
