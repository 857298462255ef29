/*
 * Tree model of MP4 boxes, where each atom keeps its four-character type packed into an int.
 * ContainerAtom holds its size and keeps child leaves and child containers in two separate lists.
 * LeafAtom holds its payload in a ParsableByteArray. Lookups by type scan one list of direct
 * children and return the first match.
 */
package media.mp4;

import android.support.v4.media.FormBodyHelper;

import androidx.core.content.TextAndListHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.media3.common.util.ParsableByteArray;

public abstract class Atom {
    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    /**
     * Unpacks the int big-endian, so the top byte becomes the first character: 0x61626364 gives
     * "abcd".
     */
    public static String fourccToString(int i) {
        StringBuilder sb = new StringBuilder(4);
        sb.append((char) ((i >> 24) & 255));
        sb.append((char) ((i >> 16) & 255));
        sb.append((char) ((i >> 8) & 255));
        sb.append((char) (i & 255));
        return sb.toString();
    }

    @Override
    public String toString() {
        return fourccToString(this.type);
    }

    public static final class ContainerAtom extends Atom {
        /**
         * Children are held in two lists by kind, each in insertion order, so getLeaf and
         * getContainer search only their own list.
         */
        public final ArrayList leaves;

        public final long size;

        public final ArrayList containers;

        public ContainerAtom(int type, long size) {
            super(type);
            this.size = size;
            this.leaves = new ArrayList();
            this.containers = new ArrayList();
        }

        @Override
        public final String toString() {
            String fourccToString = Atom.fourccToString(this.type);
            String arrays = Arrays.toString(this.leaves.toArray());
            String arrays2 = Arrays.toString(this.containers.toArray());
            // Produces the type followed by " leaves: " with the leaf list and " containers: "
            // with the container list, each list nesting its children's own toString.
            return TextAndListHelpers.newBuilder(FormBodyHelper.lengthPlus(arrays2, FormBodyHelper.lengthPlus(arrays, FormBodyHelper.lengthPlus(fourccToString, 22))), fourccToString,
                    " leaves: ", arrays, " containers: ").append(arrays2).toString();
        }

        /**
         * Linear scan of direct child containers only, with no deeper search; it returns the first
         * one with the type, or null when none matches or the list is empty.
         */
        public final ContainerAtom getContainer(int type) {
            int size = this.containers.size();
            for (int i2 = 0; i2 < size; i2++) {
                ContainerAtom containerAtom = (ContainerAtom) this.containers.get(i2);
                if (containerAtom.type == type) {
                    return containerAtom;
                }
            }
            return null;
        }

        /**
         * Same scan over the direct leaves: the first match wins when types repeat, and null means
         * none was found.
         */
        public final LeafAtom getLeaf(int type) {
            int size = this.leaves.size();
            for (int i2 = 0; i2 < size; i2++) {
                LeafAtom leafAtom = (LeafAtom) this.leaves.get(i2);
                if (leafAtom.type == type) {
                    return leafAtom;
                }
            }
            return null;
        }
    }

    public static final class LeafAtom extends Atom {
        public final ParsableByteArray data;

        public LeafAtom(int type, ParsableByteArray parsableByteArray) {
            super(type);
            this.data = parsableByteArray;
        }
    }
}
