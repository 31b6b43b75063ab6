/**
 * A look of EnumeratedWidget.
 */
interface EnumeratedInterface {
    void setValue(int index);

    void sendValue(Comm stdio);

    void enable();

    void disable();
}
