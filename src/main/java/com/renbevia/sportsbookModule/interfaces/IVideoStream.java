/*
 * Single no-argument hook asking an implementer to refresh its video stream.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface IVideoStream {
    void updateVideoStream();
}
