import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StreamTokenizer;

/**
 * The line protocol with the server: tokens read from its input, lines sent to its output.
 * Types are StreamTokenizer's, and 1 for a quoted string.
 */
class Comm {
    private StreamTokenizer in;
    private PrintStream out;
    private String version;
    private int type = StreamTokenizer.TT_EOL;
    private boolean taken = true;  // the current token was read by sval, nval or nextWord

    Comm(InputStream is, OutputStream os) throws OldServerException {
        in = new StreamTokenizer(new BufferedReader(new InputStreamReader(is)));
        in.resetSyntax();
        in.wordChars(33, 255);
        in.whitespaceChars(0, ' ');
        in.quoteChar('"');
        in.ordinaryChar('{');
        in.ordinaryChar('}');
        in.eolIsSignificant(true);
        out = new PrintStream(os, true);
        // The server's first line is its version.
        version = nextWord();
        nextEOL();
        double number = Double.parseDouble(version);
        if (number < 1.0)
            throw new OldServerException(number);
    }

    public String getVersion() {
        return version;
    }

    public int nextToken() {
        try {
            type = in.nextToken();
        } catch (IOException e) {
            type = StreamTokenizer.TT_EOF;
        }
        if (type == '"')
            type = 1;
        taken = false;
        return type;
    }

    // The text of the current token, or of the next one if the current one was taken.
    public String sval() {
        if (taken)
            nextToken();
        taken = true;
        return in.sval;
    }

    public double nval() {
        String s = sval();
        Assert.notFalse(type == StreamTokenizer.TT_WORD,
                "Expecting a number but got: " + _typeToString(type));
        return Double.parseDouble(s);
    }

    public String nextWord() {
        nextToken();
        Assert.notFalse(type == StreamTokenizer.TT_WORD || type == 1,
                "Expecting a word but got: " + _typeToString(type));
        return sval();
    }

    public int nextNumber() {
        nextToken();
        return (int) nval();
    }

    public void nextBegin() {
        Assert.notFalse(nextToken() == '{', "Expecting a begin token but got: " + _typeToString(type));
    }

    public void nextEOL() {
        nextToken();
        Assert.notFalse(type == StreamTokenizer.TT_EOL || type == StreamTokenizer.TT_EOF,
                "Expecting end of line but got: " + _typeToString(type));
    }

    // Skips the rest of a line that failed.
    public void skipLine() {
        while (type != StreamTokenizer.TT_EOL && type != StreamTokenizer.TT_EOF)
            nextToken();
    }

    public synchronized void sendLine(String line) {
        out.println(line);
    }

    public String _typeToString(int t) {
        switch (t) {
            case StreamTokenizer.TT_WORD:
                return "word " + in.sval;
            case 1:
                return "string \"" + in.sval + "\"";
            case StreamTokenizer.TT_EOL:
                return "end of line";
            case StreamTokenizer.TT_EOF:
                return "end of input";
        }
        return "'" + (char) t + "'";
    }
}
