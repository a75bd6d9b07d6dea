/*
 * Streams media files over HTTP with NanoHTTPD. serve decodes the request path and looks it up as
 * a node id in the MediaServer singleton, and for a MusicTrack item or a MusicAlbum container it
 * hands that node's full path to serveFile. serveFile resolves the path under the root directory,
 * picks a MIME type from the file extension through MediaServer.MIME_TYPES and builds an ETag. It
 * then answers with a 200 body, a 304 when If-None-Match matches, or a 206 partial body for a
 * "bytes=start-end" Range header. All other outcomes give a plain-text error status.
 */
package com.renridor.dlnalib.dms;

import com.renridor.dlnalib.LogUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.jupnp.support.model.container.MusicAlbum;
import org.jupnp.support.model.item.MusicTrack;

public class ContentHttpServer extends NanoHTTPD {
    private static final String TAG = ContentHttpServer.class.getSimpleName();
    /**
     * The base for serveFile: with "/" a node path such as "/sdcard/Music/a.mp3" resolves to that
     * same absolute file.
     */
    private File myRootDir;

    /**
     * Content-Type used when the file has no extension or the extension is not in MIME_TYPES.
     */
    private static final String MIME_DEFAULT_BINARY = "application/octet-stream";

    public ContentHttpServer(int port) {
        super(port);
        myRootDir = new File("/");
    }

    public ContentHttpServer(String ipAddr, int port) {
        super(ipAddr, port);
        myRootDir = new File("/");
    }

    @Override
    public Response serve(IHTTPSession session) {
        Method method = session.getMethod();
        String uri = session.getUri();

        LogUtil.d(TAG, method + " '" + uri + "' ");

        for (Map.Entry<String, String> entry : session.getHeaders().entrySet()) {
            LogUtil.v(TAG, "  HDR: '" + entry.getKey() + "' = '" + entry.getValue() + "'");
        }
        for (Map.Entry<String, String> entry : session.getParms().entrySet()) {
            LogUtil.v(TAG, "  PRM: '" + entry.getKey() + "' = '" + entry.getValue() + "'");
        }

        try {
            // Node ids are compared in decoded form, so "%20" in the request becomes a space
            // (URLDecoder also turns '+' into a space) before the lookup.
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        }

        MediaServer mediaServer = MediaServer.getInstance();

        if (mediaServer == null) {
            return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        }

        // The decoded request path is used as the node id as is, so a URL path must equal the id
        // exactly.
        ContentNode contentNode = mediaServer.getNode(uri);
        if (contentNode == null) {
            return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        }

        // Only MusicTrack items and MusicAlbum containers are streamed; any other node falls
        // through to the 404 at the end.
        if (contentNode.isItem() && contentNode.getItem() instanceof MusicTrack) {
            return serveFile(contentNode.getFullPath(), myRootDir, session.getHeaders());
        }

        if (!contentNode.isItem() && contentNode.getContainer() instanceof MusicAlbum) {
            return serveFile(contentNode.getFullPath(), myRootDir, session.getHeaders());
        }

        return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
    }

    /**
     * Streams album art from getAlbumArt as image/jpeg, takes Content-Length from is.available()
     * when the response is built, and uses the hex hash of the uri as the ETag.
     */
    @Deprecated
    private Response serveImage(String uri) {
        MediaServer mediaServer = MediaServer.getInstance();
        if (mediaServer == null) {
            return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        }
        InputStream is = mediaServer.getAlbumArt(uri);
        if (is == null) {
            return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        }
        Response response;
        try {
            response = new Response(Response.Status.OK, "image/jpeg", is);
            response.addHeader("Content-Length", "" + is.available());
            response.addHeader("ETag", Integer.toHexString(uri.hashCode()));
        } catch (IOException ioe) {
            response = new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        }
        return response;
    }

    private Response serveFile(String uri, File wwwroot, Map<String, String> headers) {
        // Make sure we won't die of an exception later
        if (!wwwroot.isDirectory()) {
            // A root that is not a directory is reported as a server error before any file lookup
            // is made.
            return new Response(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, Response.Status.INTERNAL_ERROR.getDescription());
        }

        // A null or empty path is refused with 403 rather than resolved to the root directory.
        if (uri == null || uri.equals("")) {
            return new Response(Response.Status.FORBIDDEN, MIME_PLAINTEXT, Response.Status.FORBIDDEN.getDescription());
        }

        // Remove URL arguments
        uri = uri.trim().replace(File.separatorChar, '/');
        // For example, "/music/a.mp3?x=1" becomes "/music/a.mp3".
        if (uri.indexOf('?') >= 0) {
            uri = uri.substring(0, uri.indexOf('?'));
        }

        File file = new File(wwwroot, uri);
        if (!file.exists()) {
            return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, Response.Status.NOT_FOUND.getDescription());
        } else if (file.isDirectory()) {
            // DO NOT serve listing, just return "forbidden" if uri points to a directory
            return new Response(Response.Status.FORBIDDEN, MIME_PLAINTEXT, Response.Status.FORBIDDEN.getDescription());
        }

        Response response;
        try {
            // The extension is the text after the last '.' of the canonical path, in lower case,
            // so "/music/Song.MP3" gives "mp3". A path such as "/a.b/file" gives "b/file", which
            // finds no entry and falls back to the binary type.
            int dot = file.getCanonicalPath().lastIndexOf('.');
            String mime;
            if (dot >= 0) {
                mime = MediaServer.MIME_TYPES.get(file.getCanonicalPath().substring(dot + 1).toLowerCase());
            } else {
                mime = null;
            }
            if (mime == null) {
                mime = MIME_DEFAULT_BINARY;
            }

            // Calculate etag
            String etag = Integer.toHexString((file.getAbsolutePath() + file.lastModified() + "" + file.length()).hashCode());

            // Support (simple) skipping:
            long startFrom = 0;
            long endAt = -1;
            // NanoHTTPD stores header names in lower case, so "range" matches a client's "Range".
            String range = headers.get("range");
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        // "bytes=200-999" sets both bounds. For "bytes=200-" the start is set
                        // first and the end fails to parse, so endAt stays -1. For "bytes=-500"
                        // the dash is at index 0, so nothing is parsed and the range starts at 0.
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            // Change return code and add Content-Range header when skipping is requested
            long fileLen = file.length();
            if (range != null && startFrom >= 0) {
                // A start at or past the end gets 416: for a 1000-byte file, "bytes=1000-" answers
                // with Content-Range "bytes 0-0/1000".
                if (startFrom >= fileLen) {
                    response = new Response(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, Response.Status.RANGE_NOT_SATISFIABLE.getDescription());
                    response.addHeader("Content-Range", "bytes 0-0/" + fileLen);
                    response.addHeader("ETag", etag);
                } else {
                    // An open or too-large end is clamped to the last byte: for a 1000-byte file,
                    // "bytes=200-" and "bytes=200-5000" both give endAt 999.
                    if (endAt < 0 || endAt >= fileLen) {
                        endAt = fileLen - 1;
                    }
                    long newLen = endAt - startFrom + 1;
                    // An end before the start, such as "bytes=500-100", would give -399 and is
                    // raised to 0.
                    if (newLen < 0) {
                        newLen = 0;
                    }

                    final long dataLen = newLen;
                    // available() reports the length of the requested span rather than the bytes
                    // left in the file.
                    FileInputStream fis = new FileInputStream(file) {
                        @Override
                        public int available() throws IOException {
                            return (int) dataLen;
                        }
                    };
                    // Moves the stream to the first requested byte before the response reads from
                    // it.
                    fis.skip(startFrom);

                    response = new Response(Response.Status.PARTIAL_CONTENT, mime, fis);
                    // For "bytes=200-" on a 1000-byte file, this gives Content-Length 800 and
                    // Content-Range "bytes 200-999/1000".
                    response.addHeader("Content-Length", "" + dataLen);
                    response.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
                    response.addHeader("ETag", etag);
                }
            } else {
                // The ETag is the hex hash of the absolute path, lastModified and length, so it
                // changes when the file is rewritten or resized. When the client's If-None-Match
                // matches it, 304 is returned without opening the file.
                if (etag.equals(headers.get("if-none-match")))
                    response = new Response(Response.Status.NOT_MODIFIED, mime, Response.Status.NOT_MODIFIED.getDescription());
                else {
                    response = new Response(Response.Status.OK, mime, new FileInputStream(file));
                    response.addHeader("Content-Length", "" + fileLen);
                    response.addHeader("ETag", etag);
                }
            }
        } catch (IOException ioe) {
            // An IOException while resolving, opening or skipping the file becomes a 403 with a
            // plain-text message.
            response = new Response(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "FORBIDDEN: Reading file failed.");
        }

        response.addHeader("Accept-Ranges", "bytes"); // Announce that the file server accepts partial content requests
        return response;
    }
}
