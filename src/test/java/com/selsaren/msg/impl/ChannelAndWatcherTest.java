/*
 * Tests message channels and the file watcher service. List-backed channels record each message as
 * its identifier and appended chunks, which shows what a plain channel and a composite of
 * same-topic channels deliver. The watcher test changes files under a temporary folder and waits
 * on a queue that the watcher fills, covering pausing, a deleted subfolder and unregistering while
 * another watcher blocks.
 */
package com.selsaren.msg.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.selsaren.msg.IMessage;
import com.selsaren.msg.IMessageChannel;
import com.selsaren.msg.IMessageChunk;
import com.selsaren.msg.IMessageHandler;
import com.selsaren.msg.IPublicationInfo;
import com.selsaren.msg.IWatcher;
import com.syvirel.fwk.LogCapture;

class ChannelAndWatcherTest {

	/** A caller's channel: it keeps what it is sent. */
	static class ListChannel extends AMessageChannel<String, String> {
		/**
		 * Each entry is the identifier, "=", then the list of chunk texts of one message, so one
		 * chunk holding a and b gives "m1=[a,b]".
		 */
		final List<String> received = new ArrayList<>();

		ListChannel(String topic) {
			super(topic);
		}

		@Override
		public <T extends String> IMessage<T, String> newMessage(T id) {
			return new ListMessage<>(id, messageHandler);
		}

		@Override
		public <T extends String> void send(IMessage<T, String> message) {
			received.add(message.getIdentifier() + "=" + ((ListMessage<T>) message).events);
			message.onPublished(null);
		}
	}

	static class ListMessage<T extends String> implements IMessage<T, String> {
		final T id;
		final IMessageHandler<String> handler;
		final List<String> events = new ArrayList<>();

		ListMessage(T id, IMessageHandler<String> handler) {
			this.id = id;
			this.handler = handler;
		}

		@Override
		public T getIdentifier() {
			return id;
		}

		@Override
		public IMessageChunk<String> newChunk() {
			// Each chunk collects its own events, and toString joins them with commas, which
			// append below records as one entry.
			List<String> chunk = new ArrayList<>();
			return new IMessageChunk<String>() {
				@Override
				public boolean append(String event) {
					return chunk.add(event);
				}

				@Override
				public String toString() {
					return String.join(",", chunk);
				}
			};
		}

		@Override
		public void append(IMessageChunk<String> chunk) {
			events.add(chunk.toString());
		}

		@Override
		public void onError(Throwable cause) {
			handler.onError(id, cause);
		}

		@Override
		public void onStarted() {
			handler.onMessageStarted(id);
		}

		@Override
		public void onPublished(IPublicationInfo info) {
			// Tolerates a null handler, as for a channel that was never given one.
			if (handler != null)
				handler.onMessagePublished(id, info);
		}
	}

	@Test
	void messagesReachTheirChannelsAndHandler() {
		ListChannel alone = new ListChannel("prices");
		// Without a handler, the two events still arrive as a single chunk.
		alone.sendMessage("m1", List.of("a", "b"));
		assertEquals(List.of("m1=[a,b]"), alone.received);

		ListChannel first = new ListChannel("prices");
		ListChannel second = new ListChannel("prices");
		// A composite of two channels on the same topic; each send reaches both.
		IMessageChannel<String, String> composite = new CompositeMessageChannel<>(List.of(first, second));
		try (LogCapture log = new LogCapture(LogMessageHandler.class.getName())) {
			composite.withMessageHandler(new LogMessageHandler<>());
			composite.sendMessage("m2", List.of("c"));
			// A message built on the composite and filled by hand with one chunk of two events.
			IMessage<String, String> message = composite.newMessage("m3");
			IMessageChunk<String> chunk = message.newChunk();
			chunk.append("d");
			chunk.append("e");
			message.append(chunk);
			composite.send(message);
			// The handler set on the composite logs the end of m3 once it is sent.
			assertTrue(log.messages.contains("m3 message finished"), log.messages.toString());
		}
		// Both children got both messages, in order, each with the same chunks.
		assertEquals(List.of("m2=[c]", "m3=[d,e]"), first.received);
		assertEquals(first.received, second.received);

		// Children on different topics are refused.
		assertThrows(IllegalArgumentException.class,
				() -> new CompositeMessageChannel<>(List.of(new ListChannel("a"), new ListChannel("b"))));
	}

	/** Waits for an event, skipping the others. */
	private static void await(BlockingQueue<String> events, String expected) throws InterruptedException {
		// Each poll waits up to 10 s. A null poll fails the test, and any other event is skipped
		// until the expected one arrives.
		for (String event = events.poll(10, TimeUnit.SECONDS); !expected.equals(event); event = events.poll(10, TimeUnit.SECONDS))
			assertTrue(event != null, "no " + expected);
	}

	@Test
	void watchersGetTheEventsOfTheirDirectories(@TempDir Path dir) throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		IWatcher watcher = (base, list) -> {
			for (WatchEvent<?> event : list)
				events.add(event.kind().name() + " " + event.context());
		};
		Path sub = Files.createDirectory(dir.resolve("sub"));
		try (WatcherService service = new WatcherService()) {
			// registerAll also covers the existing subfolder, as the b.txt event below shows.
			service.registerAll(watcher, dir);
			Path file = Files.writeString(dir.resolve("a.txt"), "1");
			await(events, StandardWatchEventKinds.ENTRY_CREATE.name() + " a.txt");
			Files.writeString(sub.resolve("b.txt"), "2");
			await(events, "ENTRY_CREATE b.txt");
			// Lets late events from these writes arrive and then drops them, so the paused check
			// starts from an empty queue.
			Thread.sleep(500);
			events.clear();

			service.pauseWatcher(watcher);
			assertTrue(service.isWatcherPaused(watcher));
			Files.writeString(file, "changed");
			// A paused watcher gets nothing for a full second after the change.
			assertEquals(null, events.poll(1, TimeUnit.SECONDS));
			service.resumeWatcher(watcher);
			assertFalse(service.isWatcherPaused(watcher));
			Files.writeString(file, "again");
			await(events, "ENTRY_MODIFY a.txt");
			Files.delete(file);
			await(events, "ENTRY_DELETE a.txt");

			// A deleted subfolder does not end the watching of the others
			Files.delete(sub.resolve("b.txt"));
			// Files.delete fails on a non-empty folder, hence b.txt goes first.
			Files.delete(sub);
			await(events, "ENTRY_DELETE sub");
			Files.writeString(dir.resolve("c.txt"), "3");
			await(events, "ENTRY_CREATE c.txt");

			// Events left on a folder whose last watcher was unregistered do not end the watching
			CountDownLatch busy = new CountDownLatch(1);
			CompletableFuture<Void> release = new CompletableFuture<>();
			IWatcher slow = (base, list) -> {
				busy.countDown();
				// Blocks until release completes, or for at most 10 s, so the test cannot hang.
				release.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
			};
			IWatcher gone = (base, list) -> {
			};
			service.register(slow, Files.createDirectory(dir.resolve("slow")));
			Path goneDir = Files.createDirectory(dir.resolve("gone"));
			service.register(gone, goneDir);
			Files.writeString(dir.resolve("slow").resolve("s.txt"), "4");
			// Waits until slow is inside its callback before gone gets an event.
			assertTrue(busy.await(10, TimeUnit.SECONDS));
			Files.writeString(goneDir.resolve("g.txt"), "5");
			// Gives the service time to see g.txt before gone is unregistered.
			Thread.sleep(500);
			service.unregister(gone);
			release.complete(null);
			Files.writeString(dir.resolve("d.txt"), "6");
			// The root watcher must still be told of new files after slow returns.
			await(events, "ENTRY_CREATE d.txt");
		}
	}
}
