/*
 * Serves a byte array through the libGDX FileHandle methods that readers call. readBytes returns
 * the array itself, read opens a new stream at its start on each call, and length, exists and the
 * fixed names are all answered from memory.
 */
package com.privozo.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.badlogic.gdx.files.FileHandle;

/**
 * A FileHandle over bytes in memory, so a Pixmap can be decoded from them. Touches no file.
 */
public class ByteArrayFileHandle extends FileHandle {
	private final byte[] data;

	public ByteArrayFileHandle(byte[] data) {
		super();
		this.data = data;
	}

	@Override
	public byte[] readBytes() {
		// This is the same array, so a change made by either side shows in the other.
		return data;
	}

	@Override
	public InputStream read() {
		return new ByteArrayInputStream(data);
	}

	@Override
	public long length() {
		return data.length;
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public String path() {
		return "bytes";
	}

	@Override
	public String name() {
		return "bytes";
	}

	@Override
	public String toString() {
		return "bytes[" + data.length + "]";
	}
}
