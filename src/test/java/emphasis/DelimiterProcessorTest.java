/*
 * Checks that AsteriskDelimiterProcessor wraps the text between a single-asterisk opener and
 * closer in an EmphasisNode placed as the opener node's first child.
 */
package emphasis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import nodes.EmphasisNode;
import nodes.Node;
import org.junit.Test;
import text.CharSequenceType;

public class DelimiterProcessorTest {

    @Test
    public void singleAsterisksAroundAWordMakeEmphasis() {
        String text = "*word*";
        // The proxy forwards each CharSequenceType call to the String by reflection, so only
        // methods the String also has will work.
        CharSequenceType input = (CharSequenceType) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CharSequenceType.class}, (proxy, method, args) -> method.invoke(text, args));
        Node openerNode = new Node();
        // The opener sits at index 0 and can only open; the closer, at index 5, can only close and
        // links back to the opener.
        DelimiterRun opener = new DelimiterRun(input, openerNode, '*', true, false, null, 0);
        DelimiterRun closer = new DelimiterRun(input, new Node(), '*', false, true, opener, 5);
        DelimiterProcessor processor = new AsteriskDelimiterProcessor(false);

        // The distance that measureDistance computes is handed straight to blend.
        processor.blend(opener, closer, processor.measureDistance(opener, closer));

        assertTrue(openerNode.firstChild instanceof EmphasisNode);
        assertEquals("word", ((EmphasisNode) openerNode.firstChild).text.toString());
    }
}
