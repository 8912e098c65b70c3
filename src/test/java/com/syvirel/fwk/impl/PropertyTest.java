/*
 * Checks how properties read and write values along slash-separated paths through bean members,
 * list and array indexes (including last()) and map keys. It also tests the dynamic and
 * registry-created variants. A property can be compiled for one class, which refuses writes when
 * no setter exists, and it survives Java serialization. Malformed expressions, unknown members,
 * unindexable targets and null targets fail, whereas a null link inside a path yields null.
 */
package com.syvirel.fwk.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.ICustomProperty;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.Registry;

class PropertyTest {

	/**
	 * pages has only a getter, so a compiled write to it fails; title has both a getter and a
	 * setter.
	 */
	public static class Book {
		private String title;
		private final int pages;

		public Book(String title, int pages) {
			this.title = title;
			this.pages = pages;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getPages() {
			return pages;
		}
	}

	/**
	 * Offers a list, an array and a single nested book, so that paths cross each kind of link.
	 */
	public static class Shelf {
		private final List<Book> books = new ArrayList<>();
		private Book[] archive = new Book[0];
		private Book book;

		public List<Book> getBooks() {
			return books;
		}

		public Book[] getArchive() {
			return archive;
		}

		public void setArchive(Book[] archive) {
			this.archive = archive;
		}

		public Book getBook() {
			return book;
		}

		public void setBook(Book book) {
			this.book = book;
		}
	}

	/**
	 * A fresh fixture for each test, since properties write into it.
	 */
	private static Shelf shelf() {
		Shelf shelf = new Shelf();
		shelf.setBook(new Book("Dune", 412));
		shelf.getBooks().add(new Book("Emma", 474));
		shelf.getBooks().add(new Book("Ulysses", 730));
		shelf.setArchive(new Book[] { new Book("Beowulf", 90), new Book("Odyssey", 541) });
		return shelf;
	}

	@Test
	void propertiesReadAndWriteAlongPaths() throws Exception {
		Shelf shelf = shelf();
		// The first argument is the name and the second the path. Setting changes only the last
		// step's value, the title of the shelf's book.
		Property title = new Property("title", "book/title");
		assertEquals("Dune", title.getValue(shelf));
		title.setValue(shelf, "Dune Messiah");
		assertEquals("Dune Messiah", shelf.getBook().getTitle());

		// Indexes are zero-based, so [1] is the second book. last() picks the final element in
		// both lists (730 pages) and arrays (Odyssey).
		assertEquals("Ulysses", new Property("second", "books[1]/title").getValue(shelf));
		assertEquals(730, new Property("last", "books[last()]/pages").getValue(shelf));
		assertEquals("Odyssey", new Property("a", "archive[last()]/title").getValue(shelf));
		new Property("first", "archive[0]/title").setValue(shelf, "Edda");
		assertEquals("Edda", shelf.getArchive()[0].getTitle());

		Map<String, Object> map = new HashMap<>();
		map.put("isbn", "0441013597");
		// With a single argument the name is also the path. On a Map, that step reads and writes
		// the key.
		Property isbn = new Property("isbn");
		assertEquals("0441013597", isbn.getValue(map));
		isbn.setValue(map, "978-0441013593");
		assertEquals("978-0441013593", map.get("isbn"));

		DynamicProperty<Object> dynamic = new DynamicProperty<>("t", "books[1]/title");
		assertEquals("Ulysses", dynamic.getValue(shelf));
		dynamic.setValue(shelf, "Dubliners");
		assertEquals("Dubliners", shelf.getBooks().get(1).getTitle());

		// The DEFAULT custom property with path "pages" reads 412 from Dune.
		ICustomProperty custom = Registry.createExtendedPluginValue(ICustomProperty.class, "DEFAULT", "pages");
		assertEquals(412, custom.getValue(shelf.getBook()));

		// The read-back copy keeps its expression and still resolves against the shelf, giving the
		// title set earlier.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(title);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			IProperty read = (IProperty) in.readObject();
			assertInstanceOf(Property.class, read);
			assertEquals("book/title", read.getExpression());
			assertEquals("Dune Messiah", read.getValue(shelf));
		}
	}

	@Test
	void compiledBeanPropertiesBoxAndRefuseWritesWithoutSetter() throws Exception {
		Book book = new Book("Emma", 474);
		// compileFor binds the property to Book, and the int pages value comes back boxed as 474.
		ICompiledProperty<Book> pages = new Property("pages").compileFor(Book.class);
		assertEquals(Book.class, pages.getTargetClass());
		assertEquals(474, pages.getValue(book));
		UnsupportedOperationException readOnly = assertThrows(UnsupportedOperationException.class,
				() -> pages.setValue(book, 500));
		assertTrue(readOnly.getMessage().startsWith("Property does not define a setter"), readOnly.getMessage());

		ICompiledProperty<Book> title = new Property("title").compileFor(Book.class);
		title.setValue(book, "Persuasion");
		assertEquals("Persuasion", title.getValue(book));
	}

	@Test
	void malformedExpressionsAndTargetsAreRefused() {
		// "/" holds no part and is refused. An empty expression is parsed as an index and fails as
		// an integer, so the message ends with empty text.
		IllegalArgumentException noPart = assertThrows(IllegalArgumentException.class, () -> new Property("p", "/"));
		assertEquals("Illegal property expression: /.", noPart.getMessage());
		QuartetRuntimeException noIndex = assertThrows(QuartetRuntimeException.class, () -> new Property("p", ""));
		assertEquals("Cannot parse integer expression: .", noIndex.getMessage());

		Property missing = new Property("colour");
		// The second call must fail again, so a failed compilation never turns into a silent
		// result.
		assertThrows(QuartetRuntimeException.class, () -> missing.getValue(new Book("Emma", 1)));
		assertThrows(QuartetRuntimeException.class, () -> missing.getValue(new Book("Emma", 1)),
				"a failed compilation stays failed");
		// The path "1" is an index, and a String cannot be indexed.
		assertThrows(QuartetRuntimeException.class, () -> new Property("p", "1").getValue("not a list"));
		// A null target throws, but a shelf without a book ends the chain at that link and yields
		// null.
		assertThrows(NullPointerException.class, () -> missing.getValue(null));
		assertNull(new Property("t", "book/title").getValue(new Shelf()), "a null link ends the chain");
	}
}
