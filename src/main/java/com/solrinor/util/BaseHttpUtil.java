/*
 * Builds an Apache HttpClient with a pool of connections and fixed timeouts. Plain http uses the
 * library's socket factory. https uses the nested factory, which connects an ordinary socket,
 * wraps it in the platform's default TLS socket, completes the handshake and then checks the host
 * name with the platform's default verifier. On a host name mismatch the socket is closed and an
 * exception is raised, so no request is sent on it.
 */
package com.solrinor.util;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTP client of the partner API. TLS goes through the platform's socket factory and host
 * name check (the platform's own org.apache.http.conn.ssl classes are older than this client's,
 * so the client's TLS factory is not used).
 */
public class BaseHttpUtil {

    /**
     * Both timeouts are in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int SOCKET_TIMEOUT = 20000;

    public static HttpClient getNewHttpClient(Context context) {
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", new TlsSocketFactory())
                .build();
        // The connect timeout also limits how long a request waits for a free pooled connection;
        // the socket timeout limits the silence between incoming data.
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(SOCKET_TIMEOUT)
                .build();
        return HttpClientBuilder.create()
                .setConnectionManager(new PoolingHttpClientConnectionManager(registry))
                .setDefaultRequestConfig(config)
                .build();
    }

    /**
     * The client calls createSocket, then connectSocket, and on a plain socket connectSocket
     * layers TLS itself through createLayeredSocket.
     */
    private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

        private final SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                                    InetSocketAddress remoteAddress, InetSocketAddress localAddress,
                                    HttpContext context) throws IOException {
            // A socket the caller passes in is reused, so it can be bound and connected here.
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            // A socket that is already TLS only needs the host name check; its handshake has
            // happened.
            if (sock instanceof SSLSocket) {
                verify((SSLSocket) sock, host.getHostName());
                return sock;
            }
            // The host name, not the resolved address, is passed on, so TLS and the certificate
            // check both use the name the request asked for.
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            // autoClose true means closing the TLS socket also closes the plain socket under it.
            SSLSocket ssl = (SSLSocket) factory.createSocket(socket, target, port, true);
            // The handshake is started here so that handshake failures surface as an IOException
            // from this call, and the session holds the peer's certificates before verify reads
            // it.
            ssl.startHandshake();
            verify(ssl, target);
            return ssl;
        }

        private static void verify(SSLSocket socket, String host) throws IOException {
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
                socket.close();
                throw new SSLPeerUnverifiedException("Host name '" + host + "' does not match the certificate");
            }
        }
    }
}
