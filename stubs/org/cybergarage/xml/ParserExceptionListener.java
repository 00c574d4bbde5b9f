// Stand-in for the listener type that the camera app's modified UPnP library (org.cybergarage) adds.
package org.cybergarage.xml;

public interface ParserExceptionListener {
    void occuredParserException(ParserException exception);
}
