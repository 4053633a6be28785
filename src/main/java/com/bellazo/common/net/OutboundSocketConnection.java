/*
 * Opens a TCP socket to a host and port and writes strings to it as raw bytes; open must be called
 * before sendCommand or close.
 */
package com.bellazo.common.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class OutboundSocketConnection {
	
	private Socket connection;
	private DataOutputStream toServer;

	public OutboundSocketConnection() throws IOException {}

	public boolean open(String host, int port, long timeout)
			throws IOException {
		// The long timeout is cast to int, so values above Integer.MAX_VALUE wrap.
		return open(host, port, (int) timeout);
	}

	public boolean open(String host, int port, int timeout)
			throws IOException {
		connection = new Socket();
		InetSocketAddress isa = new InetSocketAddress(InetAddress.getByName(host), port);
		// A timeout of 0 makes connect wait without limit.
		connection.connect(isa, timeout);
		toServer = new DataOutputStream(connection.getOutputStream());
		return true;
	}

	public void close() throws IOException {
		connection.close();
	}

	public void sendCommand(String command) throws IOException {
		// writeBytes keeps only the low eight bits of each char, so characters above 255 do not
		// arrive intact.
		toServer.writeBytes(command);
	}

}
