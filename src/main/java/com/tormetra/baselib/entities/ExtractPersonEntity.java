/*
 * Nests the reply in three levels: the top object holds a code and a result, the result holds the
 * story fields and a list of people, and each person holds its own fields plus a list of
 * characters, each with an id and an icon. Story fields and most person fields have setters as
 * well as getters, so a picked character's id can be written back with setRelationId; isShow,
 * characterList and the character fields have getters only.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Result of extracting the people of a script: the story's type, region and time and, for each
 * person, the character the user can pick for it (relationId is the picked character's id).
 */
public class ExtractPersonEntity implements Serializable {
    public ResultBean result;
    /**
     * Boxed Integer, so a reply without a code leaves it null rather than 0.
     */
    public Integer code;

    public static class ResultBean implements Serializable {
        public String storyType;
        public String storyRegion;
        public String storyTime;
        /**
         * getPeopleList hands back this same list, so edits made through it change the result
         * itself.
         */
        public List<PeopleListBean> peopleList;

        public String getStoryType() {
            return storyType;
        }

        public void setStoryType(String storyType) {
            this.storyType = storyType;
        }

        public String getStoryRegion() {
            return storyRegion;
        }

        public void setStoryRegion(String storyRegion) {
            this.storyRegion = storyRegion;
        }

        public String getStoryTime() {
            return storyTime;
        }

        public void setStoryTime(String storyTime) {
            this.storyTime = storyTime;
        }

        public List<PeopleListBean> getPeopleList() {
            return peopleList;
        }

        public void setPeopleList(List<PeopleListBean> peopleList) {
            this.peopleList = peopleList;
        }

        public static class PeopleListBean implements Serializable {
            /**
             * Primitive int, so until a value is read in or set it is 0.
             */
            public int relationId;
            public String characterName;
            public int characterType;
            public int isPublicCharacter;
            public int animalType;
            public String icon;
            /** 1: the person is shown in the list. */
            public int isShow;
            /**
             * Returned by getCharacterList without copying; the person has no setter for it, so it
             * changes only through that list.
             */
            public List<CharacterListBean> characterList;

            public int getRelationId() {
                return relationId;
            }

            /**
             * Only writes the field; it does not check that the id belongs to any entry of
             * characterList.
             */
            public void setRelationId(int relationId) {
                this.relationId = relationId;
            }

            public String getCharacterName() {
                return characterName;
            }

            public void setCharacterName(String characterName) {
                this.characterName = characterName;
            }

            public int getCharacterType() {
                return characterType;
            }

            public void setCharacterType(int characterType) {
                this.characterType = characterType;
            }

            public int getIsPublicCharacter() {
                return isPublicCharacter;
            }

            public void setIsPublicCharacter(int isPublicCharacter) {
                this.isPublicCharacter = isPublicCharacter;
            }

            public int getAnimalType() {
                return animalType;
            }

            public void setAnimalType(int animalType) {
                this.animalType = animalType;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getIsShow() {
                return isShow;
            }

            public List<CharacterListBean> getCharacterList() {
                return characterList;
            }

            /** A character that can play the person. */
            public static class CharacterListBean implements Serializable {
                /**
                 * Both fields have getters only, so a character is filled from the reply and read,
                 * never changed through methods.
                 */
                public int id;
                public String icon;

                public int getId() {
                    return id;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }

    public ResultBean getResult() {
        return result;
    }

    public Integer getCode() {
        return code;
    }
}
